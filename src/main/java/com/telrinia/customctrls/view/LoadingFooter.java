/*
 * Builds a centred horizontal row, padded 12dp, holding a small spinner and a status text;
 * setState is the one place that switches their visibility and text.
 */
package com.telrinia.customctrls.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telrinia.R;

/**
 * Footer row of a paged RecyclerView: empty in Normal, a spinner with "加载中..." in Loading,
 * "没有更多了" in TheEnd.
 */
public class LoadingFooter extends LinearLayout {

    public enum State {
        Normal, TheEnd, Loading
    }

    private final ProgressBar mProgress;
    private final TextView mText;
    /**
     * Last state set, returned by getState.
     */
    private State mState = State.Normal;

    public LoadingFooter(Context context) {
        this(context, null);
    }

    public LoadingFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        // Full width, so the row spans the list when it is used as a footer.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        addView(mProgress);
        mText = new TextView(context);
        mText.setTextSize(13);
        mText.setTextColor(getResources().getColor(R.color.cc_text_light));
        mText.setPadding(pad / 2, 0, 0, 0);
        addView(mText);
        // Applies Normal, which hides both the spinner and the text at first.
        setState(State.Normal);
    }

    public State getState() {
        return mState;
    }

    public void setState(State state) {
        mState = state;
        mProgress.setVisibility(state == State.Loading ? View.VISIBLE : View.GONE);
        mText.setVisibility(state == State.Normal ? View.GONE : View.VISIBLE);
        // In Normal the text is hidden, so its value does not matter; Loading shows the spinner
        // with its text, and TheEnd shows the text alone.
        mText.setText(state == State.Loading ? "加载中..." : "没有更多了");
    }
}
