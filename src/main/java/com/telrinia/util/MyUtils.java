/*
 * Opens the photo preview screen for a set of image URLs; the array form goes through
 * Arrays.asList into the list form.
 */
package com.telrinia.util;

import android.app.Activity;
import android.content.Context;

import com.telrinia.ui.activity.PhotoPreviewActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyUtils {
    /** Opens the read-only picture viewer on urls at position. */
    public static void imageBrower(Context context, int position, String[] urls) {
        imageBrower(context, position, Arrays.asList(urls));
    }

    public static void imageBrower(Context context, int position, List<String> urls) {
        // Nothing opens unless the context is an Activity and there is at least one URL. The URLs
        // are copied into a new ArrayList before they are handed on, and false is passed as the
        // last argument.
        if (!(context instanceof Activity) || urls == null || urls.isEmpty()) return;
        PhotoPreviewActivity.start((Activity) context, new ArrayList<>(urls), position, false);
    }
}
