package com.telrinia.ui.adapter.RecyclerViewAbout;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * Row of a CommonListviewAdapter: the row view and a cache of the child views looked up in it.
 */
public class ViewHolder {

    public final View itemView;
    private final SparseArray<View> mViews = new SparseArray<>();

    public ViewHolder(View itemView) {
        this.itemView = itemView;
    }

    public View getView(int id) {
        View view = mViews.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            mViews.put(id, view);
        }
        return view;
    }

    public ViewHolder setText(int id, CharSequence text) {
        ((TextView) getView(id)).setText(text);
        return this;
    }

    public ViewHolder setOnClickListener(int id, View.OnClickListener listener) {
        getView(id).setOnClickListener(listener);
        return this;
    }
}
