/*
 * Builds a vertical column as the ScrollView's single child: a FrameLayout for the zoom picture
 * and header, then a LinearLayout for the content. Touch handling tracks the finger's vertical
 * movement. While the view is at the top, downward drags become a pulled distance, which zoom
 * turns into a taller container and a scaled picture. On release, springBack animates that
 * distance to zero through the same zoom method, ending in its reset branch.
 */
package com.telrinia.customctrls.pulltozoomview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * Scroll view with a zoomable picture on top: the zoom view (with an optional header drawn over
 * it) sits above the content, and pulling down while at the top stretches the picture; it springs
 * back on release. Scroll positions are reported to the OnScrollListener.
 */
public class PullToZoomScrollViewEx extends ScrollView {

    public interface OnScrollListener {
        void onScroll(int scrollY);
    }

    private final FrameLayout mZoomContainer;
    private final LinearLayout mContentContainer;
    private View mZoomView;
    private View mHeaderView;
    private OnScrollListener mOnScrollListener;
    /**
     * -1 means no finger is tracked; a MOVE without a prior DOWN starts tracking from its own
     * position.
     */
    private float mLastY = -1;
    /**
     * Extra height in px currently added to the picture area; 0 means at rest.
     */
    private float mPulled;
    /**
     * Height of the picture area at rest; it is measured at the start of a pull and cleared when
     * the pull ends.
     */
    private int mZoomHeight;

    public PullToZoomScrollViewEx(Context context) {
        this(context, null);
    }

    public PullToZoomScrollViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Turned off so the top edge shows the stretch rather than the system over-scroll effect.
        setOverScrollMode(OVER_SCROLL_NEVER);
        setVerticalScrollBarEnabled(false);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        mZoomContainer = new FrameLayout(context);
        mContentContainer = new LinearLayout(context);
        mContentContainer.setOrientation(LinearLayout.VERTICAL);
        root.addView(mZoomContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(mContentContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setOnScrollListener(OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    public void setZoomView(View zoomView) {
        if (mZoomView != null) mZoomContainer.removeView(mZoomView);
        mZoomView = zoomView;
        // The zoom view goes under the header.
        mZoomContainer.addView(zoomView, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setHeaderView(View headerView) {
        if (mHeaderView != null) mZoomContainer.removeView(mHeaderView);
        // Added after the zoom view, so the header is drawn over the picture.
        mHeaderView = headerView;
        mZoomContainer.addView(headerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setScrollContentView(View contentView) {
        mContentContainer.removeAllViews();
        mContentContainer.addView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The listener gets the new vertical offset t on every scroll change.
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(t);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mLastY < 0) mLastY = ev.getY();
                float dy = ev.getY() - mLastY;
                mLastY = ev.getY();
                // Only at the very top. Once pulled, upward moves are applied too, so the picture
                // shrinks back before normal scrolling resumes.
                if (mZoomView != null && getScrollY() == 0 && (dy > 0 || mPulled > 0)) {
                    // Half the finger travel counts, floored at 0: a 100px drag adds 50px.
                    mPulled = Math.max(0, mPulled + dy / 2);
                    zoom(mPulled);
                    // Consuming the move keeps ScrollView from scrolling the content while the
                    // picture is stretched.
                    if (mPulled > 0) return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLastY = -1;
                // A stretched picture springs back and the release is consumed; otherwise
                // ScrollView handles it, for example for flings.
                if (mPulled > 0) {
                    springBack();
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /** Makes the picture area pulled px taller, the picture scaled up from its top edge to fill it. */
    private void zoom(float pulled) {
        ViewGroup.LayoutParams lp = mZoomContainer.getLayoutParams();
        if (pulled <= 0) {
            // Back at rest: the area follows its content's height again.
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            mZoomContainer.setLayoutParams(lp);
            mZoomView.setScaleX(1f);
            mZoomView.setScaleY(1f);
            mZoomHeight = 0;
            return;
        }
        // Measured once per pull, while the height is still WRAP_CONTENT; if the area has not been
        // laid out yet (height 0), nothing changes.
        if (mZoomHeight <= 0) mZoomHeight = mZoomContainer.getHeight();
        if (mZoomHeight <= 0) return;
        lp.height = mZoomHeight + (int) pulled;
        mZoomContainer.setLayoutParams(lp);
        // Scale follows the height growth. A 300px area pulled 60px becomes 360px, and the picture
        // is scaled 1.2 from its top centre, so 300px of picture fills 360px.
        float scale = 1f + pulled / mZoomHeight;
        mZoomView.setPivotX(mZoomView.getWidth() / 2f);
        mZoomView.setPivotY(0);
        mZoomView.setScaleX(scale);
        mZoomView.setScaleY(scale);
    }

    private void springBack() {
        // A 200 ms animation from the current pull to 0; each frame writes mPulled, and the final
        // 0 takes zoom's reset branch.
        ValueAnimator animator = ValueAnimator.ofFloat(mPulled, 0f).setDuration(200);
        animator.addUpdateListener(animation -> {
            mPulled = (float) animation.getAnimatedValue();
            zoom(mPulled);
        });
        animator.start();
    }
}
