package com.telrinia.util;

import android.widget.BaseAdapter;

import com.telrinia.customctrls.homepulltorefresh.HomeLoadMoreListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Paging state of a list screen. setPullRefresh(true) before a first load or a pull-to-refresh
 * makes getPageNum() ask for page 1 and clear() drop the old rows; setPullRefresh(false) before a
 * load-more asks for the page after the ones loaded and makes clear() keep them, so add() appends.
 */
public class PageIndicator<T> {
    private final List<T> mAll = new ArrayList<>();
    private boolean mPullRefresh = true;
    private int mLoadedPages;
    private BaseAdapter mAdapter;

    /** The backing list, shared with the adapter. */
    public List<T> getAll() {
        return mAll;
    }

    public T get(int position) {
        return mAll.get(position);
    }

    /** Appends one page of rows. */
    public void add(List<? extends T> page) {
        if (page != null) {
            mAll.addAll(page);
        }
        mLoadedPages++;
    }

    /** Drops the loaded rows when refreshing; does nothing while loading more. */
    public void clear() {
        if (mPullRefresh) {
            mAll.clear();
            mLoadedPages = 0;
        }
    }

    /** The page to request next: 1 when refreshing, else the one after the last loaded. */
    public int getPageNum() {
        return mPullRefresh ? 1 : mLoadedPages + 1;
    }

    public boolean isPullRefresh() {
        return mPullRefresh;
    }

    public void setPullRefresh(boolean pullRefresh) {
        mPullRefresh = pullRefresh;
    }

    public void bindAdapter(HomeLoadMoreListView listView, BaseAdapter adapter) {
        mAdapter = adapter;
        listView.setAdapter(adapter);
    }

    public void remove(int position) {
        mAll.remove(position);
        notifyChanged();
    }

    public void updateItem(T item, int position) {
        mAll.set(position, item);
        notifyChanged();
    }

    private void notifyChanged() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }
}
