package com.telrinia.customctrls.recyclerview;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Gives the wrapper's footer rows the full width of the grid and inner items one span each.
 */
public class HeaderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    private final HeaderAndFooterRecyclerViewAdapter mAdapter;
    private final int mSpanSize;

    public HeaderSpanSizeLookup(HeaderAndFooterRecyclerViewAdapter adapter, int spanSize) {
        mAdapter = adapter;
        mSpanSize = spanSize;
    }

    @Override
    public int getSpanSize(int position) {
        return mAdapter.isFooter(position) ? mSpanSize : 1;
    }
}
