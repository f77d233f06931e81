/*
 * Shows each GoodsCategory's name as a plain padded TextView row, reusing a recycled row when it
 * is a TextView.
 */
package com.telrinia.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telrinia.bean.goods.GoodsCategory;

import java.util.List;

/**
 * Rows of category names, e.g. the category search results.
 */
public class DropDownAdapter extends CommonAdapter {

    public DropDownAdapter(Context context, List<GoodsCategory> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when it is a TextView; anything else is replaced by a new
        // one.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        // 14dp in pixels, e.g. 42px at density 3.0, on all four sides.
        int pad = (int) (14 * mContext.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        row.setText(((GoodsCategory) mList.get(position)).getName());
        return row;
    }
}
