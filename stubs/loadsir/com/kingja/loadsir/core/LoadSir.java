// Stands in for LoadSir's entry point: wraps a target in a layout that can swap in state pages.
package com.kingja.loadsir.core;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.kingja.loadsir.callback.Callback;

public class LoadSir {
    private static final LoadSir DEFAULT = new LoadSir();

    public static LoadSir getDefault() {
        return DEFAULT;
    }

    /** target is a View or an Activity (its content view); state pages then replace it in place. */
    public <T> LoadService<T> register(T target, Callback.OnReloadListener onReloadListener) {
        View content;
        if (target instanceof Activity) {
            ViewGroup root = ((Activity) target).findViewById(android.R.id.content);
            content = root.getChildAt(0);
        } else if (target instanceof View) {
            content = (View) target;
        } else {
            throw new IllegalArgumentException("LoadSir target must be a View or an Activity: " + target);
        }
        if (content == null) {
            throw new IllegalStateException("LoadSir target has no content view yet");
        }
        return new LoadService<>(content, onReloadListener);
    }
}
