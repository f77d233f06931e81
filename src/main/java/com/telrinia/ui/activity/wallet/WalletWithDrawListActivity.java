/*
 * Shows the user's withdrawal records in a pull-to-refresh list that loads more on scroll.
 * Pull-to-refresh and load-more both set the refresh flag on mPageIndicator and call getApplyList,
 * which requests the page number the indicator reports. The adapter is built from
 * mPageIndicator.getAll() and bound through bindAdapter, so rows added to the indicator appear
 * after notifyDataSetChanged. initData makes the first fetch.
 */
package com.telrinia.ui.activity.wallet;

import android.content.Context;
import android.content.Intent;

import butterknife.Bind;

import com.telrinia.R;
import com.telrinia.base.BaseActivity;
import com.telrinia.bean.base.Page;
import com.telrinia.bean.user.WithdrawList;
import com.telrinia.customctrls.CommonTitleBar;
import com.telrinia.customctrls.homepulltorefresh.HomeLoadMoreListView;
import com.telrinia.network.ApiCallback;
import com.telrinia.network.ApiClient;
import com.telrinia.ui.adapter.wallet.WithdrawListAdapter;
import com.telrinia.util.PageIndicator;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class WalletWithDrawListActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    CommonTitleBar mToolbar;
    @Bind(R.id.ptr_frame_layout)
    PtrClassicFrameLayout mPtrFrameLayout;
    @Bind(R.id.list_view)
    HomeLoadMoreListView mListView;

    private WithdrawListAdapter mWithdrawListAdapter;
    /**
     * Holds the paging state and the loaded rows that both the request and the adapter use.
     */
    private PageIndicator<WithdrawList> mPageIndicator = new PageIndicator<>();

    public static void start(Context context) {
        Intent intent = new Intent(context, WalletWithDrawListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initUI() {
        setSmartPadding(mToolbar);
        mToolbar.setLeftTextClickListener(this);
        mToolbar.setTitleText("提现记录");
        mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mPageIndicator.setPullRefresh(true);
                getApplyList();
            }
        });

        mListView.setLoadMoreListener(new HomeLoadMoreListView.HomeLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mPageIndicator.setPullRefresh(false);
                getApplyList();
            }
        });
        // The adapter must exist before bindAdapter is called; it is built from the indicator's
        // row list rather than a separate one.
        mWithdrawListAdapter = new WithdrawListAdapter(this, mPageIndicator.getAll());
        mPageIndicator.bindAdapter(mListView, mWithdrawListAdapter);
    }

    @Override
    protected void initData() {
        getApplyList();
    }

    /**
     * The callback ends the refresh animation and calls clear before adding the page's rows, then
     * compares the total with the loaded count: total 25 with 25 rows loaded calls hasNoMoreDatas,
     * and 10 of 25 calls loadComplete.
     */
    private void getApplyList() {
        ApiClient.getFinanceApi().getApplyList(ApiClient.toMap(
                new String[]{"page", mPageIndicator.getPageNum() + ""},
                new String[]{"token", getToken()}), new ApiCallback<Page<WithdrawList>>() {
            @Override
            public void onApiSuccess(Page<WithdrawList> data) {
                mPtrFrameLayout.refreshComplete();
                mPageIndicator.clear();
                // A null page or a zero total shows the empty-state view with its message instead
                // of updating the list.
                if (data == null || data.getTotal() == 0) {
                    showErrorView("暂无提现记录");
                } else {
                    mPageIndicator.add(data.getData());
                    if (data.getTotal() == mPageIndicator.getAll().size()) {
                        mListView.hasNoMoreDatas();
                    } else {
                        mListView.loadComplete();
                    }
                    mWithdrawListAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * The layout supplies the toolbar, the pull-to-refresh frame and the list ids that the binder
     * requires.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.common_pull_to_refresh_activity_divider_8;
    }
}
