/*
 * Fills the two-level category list. SecondaryListAdapter works out which position is a group row
 * or a sub row. This class builds each row as a plain TextView styled by its level, writes the
 * category name into it, and forwards taps to an optional OnItemClickListener.
 */
package com.telrinia.ui.activity.mine.newgoods.secondarylist;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.telrinia.R;
import com.telrinia.bean.goods.GoodsCategory;
import com.telrinia.listenter.OnItemClickListener;

/**
 * The category picker's list: top-level categories as group rows, their children indented under
 * an open group. Taps go to the listener.
 */
public class RecyclerAdapter extends SecondaryListAdapter<GoodsCategory, GoodsCategory> {

    private final Context mContext;
    private OnItemClickListener mListener;

    public RecyclerAdapter(Context context) {
        mContext = context;
    }

    public void setListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    protected View createRow(ViewGroup parent, boolean group) {
        TextView row = new TextView(mContext);
        // Converts 14dp to pixels. At density 2.0 this is 28px, so a group row has 28px on every
        // side and a sub row has 84px on the left, which makes the indent.
        int pad = (int) (14 * mContext.getResources().getDisplayMetrics().density);
        row.setPadding(group ? pad : pad * 3, pad, pad, pad);
        row.setTextSize(group ? 16 : 14);
        row.setTextColor(ContextCompat.getColor(mContext, group ? R.color.text_dark : R.color.black_2));
        row.setBackgroundColor(ContextCompat.getColor(mContext, group ? R.color.white : R.color.bg_gray));
        // A row built in code has no layout params of its own, so these make it span the list's
        // width and grow with its text.
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }

    @Override
    protected void bindGroup(View row, GoodsCategory group) {
        ((TextView) row).setText(group.getName());
    }

    @Override
    protected void bindSub(View row, GoodsCategory sub) {
        ((TextView) row).setText(sub.getName());
    }

    @Override
    protected void onGroupClick(GoodsCategory group) {
        // The listener is optional. Without it, a group tap still opens or closes the group in the
        // base adapter but nothing else happens.
        if (mListener != null) {
            mListener.onGroupItemClickListener(group);
        }
    }

    @Override
    protected void onSubClick(GoodsCategory sub) {
        if (mListener != null) {
            mListener.onSubItemClickListener(sub);
        }
    }
}
