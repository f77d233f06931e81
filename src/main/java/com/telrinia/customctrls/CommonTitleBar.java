package com.telrinia.customctrls;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrinia.R;

/**
 * Screen title bar: back button (image and optional text, id backIcon so BaseActivity.onClick
 * finishes on it), a second left text, the centred title, and on the right a text button
 * ("refresh" text) and an image button (id right_style_iv). Texts and images can be given by the
 * app:ctb_* attributes or set in code; a right part with no text and no image stays hidden.
 */
public class CommonTitleBar extends FrameLayout {

    private final View mBack;
    private final ImageView mLeftImage;
    private final TextView mLeftText;
    private final TextView mSearchLeftText;
    private final TextView mTitle;
    private final TextView mRightText;
    private final ImageView mRightStyle;

    public CommonTitleBar(Context context) {
        this(context, null);
    }

    public CommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_common_title_bar, this, true);
        if (getBackground() == null) {
            setBackgroundColor(getResources().getColor(R.color.cc_title_bar_bg));
        }
        mBack = findViewById(R.id.backIcon);
        mLeftImage = findViewById(R.id.ctb_left_image);
        mLeftText = findViewById(R.id.ctb_left_text);
        mSearchLeftText = findViewById(R.id.ctb_search_left_text);
        mTitle = findViewById(R.id.ctb_title);
        mRightText = findViewById(R.id.ctb_right_text);
        mRightStyle = findViewById(R.id.right_style_iv);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommonTitleBar);
        mTitle.setText(a.getString(R.styleable.CommonTitleBar_ctb_titleText));
        showText(mLeftText, a.getString(R.styleable.CommonTitleBar_ctb_leftText));
        showText(mSearchLeftText, a.getString(R.styleable.CommonTitleBar_ctb_searchLeftText));
        showText(mRightText, a.getString(R.styleable.CommonTitleBar_ctb_rightText));
        mLeftImage.setImageResource(a.getResourceId(R.styleable.CommonTitleBar_ctb_leftImage, R.drawable.cc_title_back));
        mLeftImage.setVisibility(a.getBoolean(R.styleable.CommonTitleBar_ctb_showBack, true) ? VISIBLE : GONE);
        int rightImage = a.getResourceId(R.styleable.CommonTitleBar_ctb_rightImage, 0);
        if (rightImage != 0) {
            mRightStyle.setImageResource(rightImage);
            mRightStyle.setVisibility(VISIBLE);
        }
        a.recycle();
    }

    public void setTitleText(CharSequence title) {
        mTitle.setText(title);
    }

    public void setLeftImage(int resId) {
        mLeftImage.setImageResource(resId);
        mLeftImage.setVisibility(VISIBLE);
    }

    public void setLeftTextClickListener(View.OnClickListener listener) {
        mBack.setOnClickListener(listener);
    }

    public void setSearchLeftTextClickListener(View.OnClickListener listener) {
        mSearchLeftText.setOnClickListener(listener);
    }

    public void setRefreshText(CharSequence text) {
        showText(mRightText, text);
    }

    public void setRefreshTextColor(int color) {
        mRightText.setTextColor(color);
    }

    public void setRefreshClickListener(View.OnClickListener listener) {
        mRightText.setOnClickListener(listener);
    }

    /**
     * The right image button only makes sense with a click action, so setting one shows it.
     */
    public void setRightStyleClickListener(View.OnClickListener listener) {
        mRightStyle.setOnClickListener(listener);
        mRightStyle.setVisibility(VISIBLE);
    }

    private static void showText(TextView view, CharSequence text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }
}
