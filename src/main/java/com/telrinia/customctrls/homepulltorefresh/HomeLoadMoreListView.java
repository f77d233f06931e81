package com.telrinia.customctrls.homepulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.telrinia.R;

/**
 * ListView with a footer line that asks its listener for the next page when the user scrolls to
 * the end. No request is made while one is loading or after hasNoMoreDatas(); loadComplete()
 * allows the next one.
 */
public class HomeLoadMoreListView extends ListView implements AbsListView.OnScrollListener {

    public interface HomeLoadMoreListener {
        void onLoadMore();
    }

    private final TextView mFooter;
    private HomeLoadMoreListener mListener;
    private boolean mLoading;
    private boolean mNoMore;
    private int mScrollState = SCROLL_STATE_IDLE;

    public HomeLoadMoreListView(Context context) {
        this(context, null);
    }

    public HomeLoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        mFooter = new TextView(context);
        mFooter.setGravity(Gravity.CENTER);
        mFooter.setPadding(pad, pad, pad, pad);
        mFooter.setTextSize(13);
        mFooter.setTextColor(getResources().getColor(R.color.cc_text_light));
        mFooter.setText("上拉加载更多");
        addFooterView(mFooter, null, false);
        setOnScrollListener(this);
    }

    public void setLoadMoreListener(HomeLoadMoreListener listener) {
        mListener = listener;
    }

    /** A page has arrived and more may follow. */
    public void loadComplete() {
        mLoading = false;
        mNoMore = false;
        mFooter.setText("上拉加载更多");
    }

    /** The last page has arrived: no further requests. */
    public void hasNoMoreDatas() {
        mLoading = false;
        mNoMore = true;
        mFooter.setText("没有更多数据了");
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        mScrollState = scrollState;
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() >= getCount() - 1) {
            loadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only a scroll the user makes counts, not the layout passes that fill the list.
        if (mScrollState != SCROLL_STATE_IDLE && totalItemCount > 0
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            loadMore();
        }
    }

    private void loadMore() {
        if (mLoading || mNoMore || mListener == null || getCount() <= getFooterViewsCount()) {
            return;
        }
        mLoading = true;
        mFooter.setText("加载中...");
        mListener.onLoadMore();
    }
}
