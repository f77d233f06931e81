/*
 * Backs a picture-picker grid: getCount adds a trailing cell while fewer than mMaxCount pictures
 * are held, getItem returns null for that cell, and getView draws it with the picker_add_image
 * icon.
 */
package com.telrinia.ui.adapter.order;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telrinia.R;
import com.telrinia.ui.adapter.CommonAdapter;
import com.telrinia.util.BaseUtils;

import java.util.ArrayList;

/**
 * The picked pictures, then one "add" cell at position images.size() while fewer than maxCount
 * are picked.
 */
public class PickerImageGridAdapter extends CommonAdapter {

    private final int mMaxCount;

    public PickerImageGridAdapter(Context context, ArrayList<String> images, int maxCount) {
        super(context, images);
        mMaxCount = maxCount;
    }

    @Override
    public int getCount() {
        // With maxCount 3, two pictures give three cells, the last being the add cell, and three
        // pictures give three cells with no add cell.
        return mList.size() < mMaxCount ? mList.size() + 1 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return position < mList.size() ? mList.get(position) : null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView != null ? convertView : layoutInflater.inflate(R.layout.image_grid_item, parent, false);
        ImageView image = findViewById(v, R.id.image);
        // Both branches set the image, so a recycled cell never keeps the picture it showed
        // before.
        if (position < mList.size()) {
            BaseUtils.glide((String) mList.get(position), image);
        } else {
            image.setImageResource(R.drawable.picker_add_image);
        }
        return v;
    }
}
