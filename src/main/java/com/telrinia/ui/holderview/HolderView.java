/*
 * Supplies banner pages from image URL strings. createView makes one full-size ImageView that
 * stretches with FIT_XY, and UpdateUI loads the data into it through glideAdImage.
 */
package com.telrinia.ui.holderview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.telrinia.util.BaseUtils;

public class HolderView implements Holder<String> {
    ImageView mImageView;

    @Override
    public View createView(Context context) {
        // The view is kept in a field, so UpdateUI works only after createView has run on this
        // holder.
        mImageView = new ImageView(context);
        mImageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return mImageView;
    }

    @Override
    public void UpdateUI(Context context, int position, String data) {
        BaseUtils.glideAdImage(data, mImageView);
    }
}
