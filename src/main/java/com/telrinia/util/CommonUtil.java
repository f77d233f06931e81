/*
 * Static view helpers. A click throttle shares one timestamp across all its callers. Two setters
 * replace a single compound drawable of a TextView. A TextWatcher clamps a typed whole number into
 * a range.
 */
package com.telrinia.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

public class CommonUtil {
    private static final long MIN_CLICK_INTERVAL = 500;
    /**
     * This is shared by every caller, and 0 means no click has been accepted yet. The method is
     * synchronized so two concurrent calls cannot both pass.
     */
    private static long sLastClickTime;

    /** True when at least 500 ms passed since the last accepted click (guards double taps). */
    public static synchronized boolean isLeastSingleClick() {
        long now = SystemClock.elapsedRealtime();
        // For example, with the last accepted click at 1000 ms, a click at 1300 ms is rejected
        // without moving the timestamp, and one at 1500 ms is accepted.
        if (sLastClickTime != 0 && now - sLastClickTime < MIN_CLICK_INTERVAL) {
            return false;
        }
        sLastClickTime = now;
        return true;
    }

    public static void setDrawableRight(Context context, TextView textView, @DrawableRes int id) {
        setDrawable(context, textView, id, 2);
    }

    public static void setDrawableTop(Context context, TextView textView, @DrawableRes int id) {
        setDrawable(context, textView, id, 1);
    }

    /** Replaces one compound drawable (0 left, 1 top, 2 right, 3 bottom) and keeps the others. */
    private static void setDrawable(Context context, TextView textView, int id, int side) {
        Drawable drawable = ContextCompat.getDrawable(context, id);
        if (drawable != null) {
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // intrinsic size. A null drawable clears that side.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        Drawable[] drawables = textView.getCompoundDrawables();
        drawables[side] = drawable;
        textView.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    /** Keeps the whole number typed into the edit text within [min, max]. */
    public static class LimitNumTextWatcher implements TextWatcher {
        private final EditText mEditText;
        private final int mMax;
        private final int mMin;

        public LimitNumTextWatcher(EditText editText, int max, int min) {
            mEditText = editText;
            mMax = max;
            mMin = min;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String text = s.toString().trim();
            // Empty input is left alone so the user can clear the field.
            if (TextUtils.isEmpty(text)) return;
            long value;
            try {
                value = Long.parseLong(text);
            } catch (NumberFormatException e) {
                // Text that is not a long, such as a lone "-" or digits overflowing a long, counts
                // as max.
                value = mMax;
            }
            long limited = Math.max(mMin, Math.min(mMax, value));
            // With max 100 and min 1, "150" becomes "100", "0" becomes "1" and "007" becomes "7".
            // The rewritten text passes this check on the next callback, so it stops there.
            if (limited != value || !text.equals(String.valueOf(value))) {
                String fixed = String.valueOf(limited);
                mEditText.setText(fixed);
                // The cursor is moved to the end of the replaced text.
                mEditText.setSelection(fixed.length());
            }
        }
    }
}
