package com.telrinia.core;

import com.telrinia.VALUE;

/**
 * Runs work on the main thread after a delay, through the same main-looper handler that the
 * Kotlin uiThread extension uses.
 */
public class UIThread {
    public static void execute(Runnable runnable, long delayMillis) {
        VALUE.INSTANCE.getHandler().postDelayed(runnable, delayMillis);
    }
}
