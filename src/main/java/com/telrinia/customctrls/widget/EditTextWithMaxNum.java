/*
 * Stacks an EditText above a right-aligned counter. A TextWatcher refreshes the counter after
 * every change, and setMaxNum sets both the length filter and the counter's denominator. With no
 * positive maximum, the counter shows only the typed length.
 */
package com.telrinia.customctrls.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrinia.R;

/**
 * Text input with a "typed/max" counter under it; setMaxNum also caps the input length.
 */
public class EditTextWithMaxNum extends LinearLayout {

    private final EditText mEdit;
    private final TextView mCount;
    /**
     * 0 or less means no limit and no denominator.
     */
    private int mMaxNum;

    public EditTextWithMaxNum(Context context) {
        this(context, null);
    }

    public EditTextWithMaxNum(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mEdit = new EditText(context);
        // With no background, only the text and the counter show.
        mEdit.setBackground(null);
        mEdit.setGravity(Gravity.TOP | Gravity.START);
        mEdit.setTextSize(14);
        addView(mEdit, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mCount = new TextView(context);
        mCount.setTextSize(12);
        mCount.setTextColor(getResources().getColor(R.color.cc_text_light));
        mCount.setGravity(Gravity.END);
        addView(mCount, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after typing and after setText alike, so the counter always matches the
                // content.
                showCount();
            }
        });
        // Shows the starting count before any typing.
        showCount();
    }

    public void setTextHint(String hint) {
        mEdit.setHint(hint);
    }

    /**
     * A number such as "30"; text that is not a number leaves the length unlimited.
     */
    public void setMaxNum(String maxNum) {
        try {
            // " 30 " becomes 30; null or "abc" falls to 0.
            mMaxNum = Integer.parseInt(maxNum.trim());
        } catch (NumberFormatException | NullPointerException e) {
            mMaxNum = 0;
        }
        // An empty filter array removes any earlier length limit.
        mEdit.setFilters(mMaxNum > 0 ? new InputFilter[]{new InputFilter.LengthFilter(mMaxNum)} : new InputFilter[0]);
        // Refreshed here because changing the maximum alone does not fire the text watcher.
        showCount();
    }

    public void setText(String text) {
        mEdit.setText(text);
    }

    public String getText() {
        return mEdit.getText().toString();
    }

    private void showCount() {
        int length = mEdit.getText().length();
        // Example: 12 characters with a maximum of 30 shows 12/30; without a maximum it shows just
        // 12.
        mCount.setText(mMaxNum > 0 ? length + "/" + mMaxNum : String.valueOf(length));
    }
}
