/*
 * Draws the drawable through one matrix made of two parts: a fitted base matrix that the view
 * rebuilds whenever the drawable or the view size changes, and a zoom matrix that the user's
 * gestures change. Pinches reach onScale through the ScaleGestureDetector, and one-finger drags
 * are handled in onTouchEvent. Both of them, and fit, finish by calling apply, which joins the two
 * matrices and hands the result to the view. The field scale tracks the zoom factor apart from the
 * matrix, because the zoom matrix also holds the pan.
 */
package com.telnetor.sjjanewdesign.utils;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView that fits its image to the view, zooms with a pinch (1x to 5x) and, while zoomed,
 * pans with one finger.
 */
public class ZoomableImageView extends AppCompatImageView {

    /**
     * Upper bound on the total zoom factor. The lower bound of 1, which means the plain fitted
     * image, is enforced in onScale.
     */
    private static final float MAX_SCALE = 5f;

    /**
     * Maps the drawable's intrinsic bounds into the view, centred. It stays the identity until
     * both the drawable and the view have a size.
     */
    private final Matrix base = new Matrix();
    /**
     * Holds the user's pinch and pan in view coordinates, because apply concatenates it after
     * base.
     */
    private final Matrix zoom = new Matrix();
    private ScaleGestureDetector scaleDetector;
    /**
     * Total zoom factor, kept between 1 and MAX_SCALE. It gates panning and is reset together with
     * zoom.
     */
    private float scale = 1f;
    /**
     * Position of the finger that is being followed, as of the previous event; drag deltas are
     * measured from it.
     */
    private float lastX, lastY;

    public ZoomableImageView(Context context) {
        this(context, null);
    }

    public ZoomableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without MATRIX, the view ignores setImageMatrix and uses its own scaling.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The requested total is clamped rather than the per-event factor. For example, at
                // scale 4 a detector factor of 1.5 asks for 6, which is clamped to 5, so the
                // applied factor is 5 / 4 = 1.25.
                float target = Math.max(1f, Math.min(scale * detector.getScaleFactor(), MAX_SCALE));
                float factor = target / scale;
                scale = target;
                // Scaling about the gesture's focus point keeps the spot under the fingers in
                // place.
                zoom.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                // When the clamp lands exactly on 1f, any leftover pan is dropped too, so the
                // image returns to its fitted place.
                if (scale == 1f) zoom.reset();
                apply();
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // The drawable must be set before fit runs, because fit reads its intrinsic size.
        super.setImageDrawable(drawable);
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new size invalidates base, and the zoom is dropped with it.
        fit();
    }

    /** Centres the whole image in the view and drops any zoom. */
    private void fit() {
        if (base == null) return; // called by the super constructor before the fields exist
        Drawable d = getDrawable();
        base.reset();
        // setRectToRect needs non-empty rectangles. A drawable without an intrinsic size, or a
        // view that has not been laid out, leaves base as the identity.
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0 && getWidth() > 0 && getHeight() > 0) {
            base.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        // zoom and scale are reset together so that the pan gate in onTouchEvent matches the
        // matrix.
        zoom.reset();
        scale = 1f;
        apply();
    }

    private void apply() {
        // The copy keeps postConcat from changing base itself.
        Matrix m = new Matrix(base);
        m.postConcat(zoom);
        setImageMatrix(m);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first, so isInProgress on the next line already reflects
        // this event.
        scaleDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // The image pans only while zoomed, only with one finger and never during a pinch. The
        // delta is taken from the previous event's position.
        if (action == MotionEvent.ACTION_MOVE && scale > 1f && !scaleDetector.isInProgress() && event.getPointerCount() == 1) {
            zoom.postTranslate(event.getX() - lastX, event.getY() - lastY);
            apply();
        }
        // getX() reads pointer index 0, which may be the finger that is lifting. With two fingers
        // down, the position of the one that stays is stored instead, so the next single-finger
        // move does not jump.
        if (action == MotionEvent.ACTION_POINTER_UP) {
            int keep = event.getActionIndex() == 0 ? 1 : 0; // the finger that stays down
            lastX = event.getX(keep);
            lastY = event.getY(keep);
        } else {
            lastX = event.getX();
            lastY = event.getY();
        }
        // Every event is consumed, so the view keeps receiving the rest of the gesture.
        return true;
    }
}
