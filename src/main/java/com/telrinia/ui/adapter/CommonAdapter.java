package com.telrinia.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Base of the ListView adapters that bind rows by hand: it keeps the context, the row list (shared
 * with the caller, so rows added to it show after notifyDataSetChanged), an inflater and the
 * selected position. Subclasses implement getView and cast mList.get(position) to their row type.
 */
@SuppressWarnings("rawtypes")
public abstract class CommonAdapter extends BaseAdapter {
    protected Context mContext;
    protected List mList;
    protected LayoutInflater layoutInflater;
    protected int miSelectPosition = -1;

    /** A null list shows no rows. */
    public CommonAdapter(Context context, List<?> list) {
        mContext = context;
        mList = list;
        layoutInflater = LayoutInflater.from(context);
    }

    public void setSelectPosition(int position) {
        miSelectPosition = position;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** Looks up a view of the row, typed as the variable it is assigned to. */
    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(View convertView, int id) {
        return (T) convertView.findViewById(id);
    }
}
