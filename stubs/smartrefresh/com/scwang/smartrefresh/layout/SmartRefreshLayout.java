// Stands in for SmartRefreshLayout: a container around one scrolling child with pull-down refresh and pull-up load-more.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static final int IDLE = 0, REFRESHING = 1, LOADING = 2;

    private final int mTouchSlop;
    private final int mTrigger;
    /**
     * Plain TextView edges with fixed text, where the library takes pluggable header and footer
     * views through setRefreshHeader and setRefreshFooter.
     */
    private final TextView mHeader;
    private final TextView mFooter;
    private View mContent;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = true;
    private boolean mNoMoreData;
    private int mState = IDLE;
    private float mDownY;
    private int mDragDirection;  // 1 pulling down, -1 pulling up, 0 none

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // A fixed 60dp trigger for both directions, where the library lets the header and footer
        // heights be set.
        mTrigger = (int) (60 * getResources().getDisplayMetrics().density);
        mHeader = edgeText(context, Gravity.TOP);
        mFooter = edgeText(context, Gravity.BOTTOM);
    }

    private TextView edgeText(Context context, int gravity) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.DKGRAY);
        tv.setVisibility(GONE);
        tv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, mTrigger, gravity));
        return tv;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        attachEdges();
    }

    private void attachEdges() {
        if (mHeader.getParent() != null) {
            return;
        }
        mContent = getChildCount() > 0 ? getChildAt(0) : null;
        addView(mHeader);
        addView(mFooter);
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        return this;
    }

    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    public SmartRefreshLayout resetNoMoreData() {
        mNoMoreData = false;
        if (mState == IDLE) {
            mFooter.setVisibility(GONE);
        }
        return this;
    }

    public SmartRefreshLayout finishRefresh(int delayed) {
        postDelayed(() -> {
            if (mState == REFRESHING) {
                settle();
            }
        }, Math.max(0, delayed));
        return this;
    }

    public SmartRefreshLayout finishLoadMore(int delayed) {
        postDelayed(() -> {
            if (mState == LOADING) {
                settle();
            }
        }, Math.max(0, delayed));
        return this;
    }

    public SmartRefreshLayout finishLoadMoreWithNoMoreData() {
        mNoMoreData = true;
        if (mState == LOADING) {
            settle();
        }
        return this;
    }

    /**
     * Unlike the library, which animates the content back into place, this stub sets the
     * translation straight to zero and hides both edges at once.
     */
    private void settle() {
        mState = IDLE;
        mHeader.setVisibility(GONE);
        mFooter.setVisibility(GONE);
        offset(0);
    }

    private void offset(float dy) {
        if (mContent != null) {
            mContent.setTranslationY(dy);
        }
    }

    private int pickDirection(float dy) {
        if (dy > mTouchSlop && mEnableRefresh && mRefreshListener != null
                && !mContent.canScrollVertically(-1)) {
            return 1;
        }
        if (dy < -mTouchSlop && mEnableLoadMore && mLoadMoreListener != null
                && !mContent.canScrollVertically(1)) {
            return -1;
        }
        return 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        attachEdges();
        if (mState != IDLE || mContent == null) {
            return super.onInterceptTouchEvent(ev);
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mDragDirection = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            mDragDirection = pickDirection(ev.getY() - mDownY);
            return mDragDirection != 0;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mState != IDLE || mContent == null) {
            return super.onTouchEvent(ev);
        }
        float pulled = (ev.getY() - mDownY) / 2;
        boolean far = Math.abs(pulled) >= mTrigger;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragDirection = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDragDirection == 0) {
                    mDragDirection = pickDirection(ev.getY() - mDownY);
                }
                if (mDragDirection > 0) {
                    pulled = Math.max(0, pulled);
                    mHeader.setVisibility(VISIBLE);
                    mHeader.setText(far ? "释放立即刷新" : "下拉可以刷新");
                    offset(pulled);
                } else if (mDragDirection < 0) {
                    pulled = Math.min(0, pulled);
                    mFooter.setVisibility(VISIBLE);
                    mFooter.setText(mNoMoreData ? "没有更多数据了" : far ? "释放立即加载" : "上拉加载更多");
                    offset(pulled);
                }
                return true;
            case MotionEvent.ACTION_UP:
                int direction = mDragDirection;
                mDragDirection = 0;
                if (far && direction > 0) {
                    mState = REFRESHING;
                    mHeader.setText("正在刷新...");
                    offset(mTrigger);
                    mRefreshListener.onRefresh(this);
                } else if (far && direction < 0 && !mNoMoreData) {
                    mState = LOADING;
                    mFooter.setText("正在加载...");
                    offset(-mTrigger);
                    mLoadMoreListener.onLoadMore(this);
                } else {
                    settle();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                mDragDirection = 0;
                settle();
                return true;
        }
        return true;
    }
}
