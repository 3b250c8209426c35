package com.telnetor.sjjanewdesign.utils;

import android.util.Log;

public class Utils {

    /**
     * Static helpers only; the private constructor keeps the class from being instantiated.
     */
    private Utils() {
    }

    /**
     * Debug log line; a null message is logged as "null".
     */
    public static void printlog(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
