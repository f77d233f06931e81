/*
 * Returns the application's Resources through BaseApp's context, for code that has no context of
 * its own.
 */
package com.telrinia.util;

import android.content.res.Resources;

import com.telrinia.global.BaseApp;

public class UiUtils {
    public static Resources getResources() {
        return BaseApp.getContext().getResources();
    }
}
