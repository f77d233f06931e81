// Stands in for LoadSir's Callback: one state page (loading, empty, error...) inflated from a layout.
package com.kingja.loadsir.callback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class Callback {
    private View mView;

    /** Layout id of this state page. */
    protected abstract int onCreateView();

    /** Called once, right after the page's view is inflated. */
    protected void onViewCreate(Context context, View view) {
    }

    /** True keeps the wrapped content visible under this page. */
    public boolean getSuccessVisible() {
        return false;
    }

    /** The page's view, inflated on first use. */
    public View obtainView(Context context, ViewGroup parent) {
        if (mView == null) {
            mView = LayoutInflater.from(context).inflate(onCreateView(), parent, false);
            onViewCreate(context, mView);
        }
        return mView;
    }

    public interface OnReloadListener {
        void onReload(View v);
    }
}
