/*
 * Receives gestures completed on a GestureOverlayView; the callback takes no action on any gesture
 * it is given.
 */
package com.telnetor.sjjanewdesign.Model;

import android.gesture.Gesture;
import android.gesture.GestureOverlayView;

public class CustomGestureListener implements GestureOverlayView.OnGesturePerformedListener {
    @Override
    public void onGesturePerformed(GestureOverlayView gestureView, Gesture gesture) {
    }
}
