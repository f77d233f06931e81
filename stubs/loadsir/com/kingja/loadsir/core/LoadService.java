// Stands in for LoadSir's LoadService: shows one state page over (or instead of) the registered content.
package com.kingja.loadsir.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;

import java.util.HashMap;
import java.util.Map;

public class LoadService<T> {
    private final View mContent;
    private final FrameLayout mLoadLayout;
    private final Callback.OnReloadListener mOnReloadListener;
    private final Map<Class<? extends Callback>, Callback> mCallbacks = new HashMap<>();
    private View mShownPage;

    LoadService(View content, Callback.OnReloadListener onReloadListener) {
        mContent = content;
        mOnReloadListener = onReloadListener;
        Context context = content.getContext();
        mLoadLayout = new FrameLayout(context);
        ViewGroup parent = (ViewGroup) content.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(content);
            ViewGroup.LayoutParams lp = content.getLayoutParams();
            parent.removeViewAt(index);
            parent.addView(mLoadLayout, index, lp);
        }
        mLoadLayout.addView(content, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** SuccessCallback shows the content; any other callback class shows that callback's page. */
    public void showCallback(final Class<? extends Callback> callback) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> showCallback(callback));
            return;
        }
        if (mShownPage != null) {
            mLoadLayout.removeView(mShownPage);
            mShownPage = null;
        }
        if (callback == SuccessCallback.class) {
            mContent.setVisibility(View.VISIBLE);
            return;
        }
        // Any Callback class works here: the first show builds it through its no-arg constructor
        // and keeps it for later shows. LoadSir instead throws an IllegalArgumentException for a
        // callback that was not added to its builder beforehand.
        Callback page = mCallbacks.get(callback);
        if (page == null) {
            try {
                page = callback.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("Callback needs a no-arg constructor: " + callback, e);
            }
            mCallbacks.put(callback, page);
        }
        View view = page.obtainView(mLoadLayout.getContext(), mLoadLayout);
        if (mOnReloadListener != null) {
            view.setOnClickListener(mOnReloadListener::onReload);
        }
        mLoadLayout.addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mShownPage = view;
        mContent.setVisibility(page.getSuccessVisible() ? View.VISIBLE : View.INVISIBLE);
    }
}
