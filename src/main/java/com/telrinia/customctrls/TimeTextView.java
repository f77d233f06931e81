package com.telrinia.customctrls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * Countdown shown as HH:mm:ss. setTimes gives the seconds left, run() starts ticking once a
 * second until zero.
 */
public class TimeTextView extends TextView implements Runnable {

    private long mSeconds;
    private boolean mRun;

    public TimeTextView(Context context) {
        super(context);
    }

    public TimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Text colour and the colour of the box behind the digits.
     */
    public void setTextColor(int textColor, int backgroundColor) {
        setTextColor(textColor);
        setBackgroundColor(backgroundColor);
    }

    public void setTimes(long seconds) {
        mSeconds = Math.max(0, seconds);
        showTime();
    }

    public boolean isRun() {
        return mRun;
    }

    /**
     * Shows the time left and, while some is left, counts one second down after a second.
     */
    @Override
    public void run() {
        removeCallbacks(this);
        showTime();
        if (mSeconds <= 0) {
            mRun = false;
            return;
        }
        mRun = true;
        mSeconds--;
        postDelayed(this, 1000);
    }

    private void showTime() {
        setText(String.format(Locale.CHINA, "%02d:%02d:%02d",
                mSeconds / 3600, mSeconds / 60 % 60, mSeconds % 60));
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(this);
        mRun = false;
        super.onDetachedFromWindow();
    }
}
