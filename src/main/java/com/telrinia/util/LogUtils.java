/*
 * Thin wrappers over Android's Log. Each message goes through String.valueOf, so a null message
 * prints as the text "null".
 */
package com.telrinia.util;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "telrinia";

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /**
     * Uses the fixed tag "telrinia" for callers that give no tag.
     */
    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
