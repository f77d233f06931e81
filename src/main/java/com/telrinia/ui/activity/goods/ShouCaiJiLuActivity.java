/*
 * Screen listing the user's orders as a paged list with pull-to-refresh and load-more. Both
 * gestures set the PageIndicator's refresh flag and call getOrderList, which sends the indicator's
 * page number and the token. The callback refills the indicator, ends the refresh and tells the
 * list view whether more pages remain. The adapter is built on the indicator's item list, so
 * updates show after notifyDataSetChanged.
 */
package com.telrinia.ui.activity.goods;

import android.content.Context;
import android.content.Intent;

import butterknife.Bind;

import com.telrinia.R;
import com.telrinia.base.BaseActivity;
import com.telrinia.bean.base.Page;
import com.telrinia.bean.order.Order;
import com.telrinia.customctrls.CommonTitleBar;
import com.telrinia.customctrls.homepulltorefresh.HomeLoadMoreListView;
import com.telrinia.network.ApiCallback;
import com.telrinia.network.ApiClient;
import com.telrinia.ui.adapter.order.ShouCaiJiLuAdapter;
import com.telrinia.util.PageIndicator;
import com.telrinia.util.StatusBarUtil;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class ShouCaiJiLuActivity extends BaseActivity {

    @Bind(com.luck.picture.lib.R.id.toolbar)
    CommonTitleBar mToolbar;
    @Bind(R.id.list_view)
    HomeLoadMoreListView mListView;
    @Bind(R.id.ptr_frame_layout)
    PtrClassicFrameLayout mPtrFrameLayout;

    /**
     * Holds the page number, refresh flag and loaded orders; the adapter reads from its getAll()
     * list.
     */
    private PageIndicator<Order> mPageIndicator = new PageIndicator<>();
    private ShouCaiJiLuAdapter mShopOrderAdapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ShouCaiJiLuActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sc_history;
    }

    @Override
    protected void initUI() {
        StatusBarUtil.Companion.setPaddingSmart(this, mToolbar);
        mToolbar.setLeftTextClickListener(this);
        mToolbar.setTitleText("拿货记录");
        // Pull-down marks the request as a refresh before fetching, and load-more below marks it
        // false; in both cases the page number sent comes from the indicator.
        mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mPageIndicator.setPullRefresh(true);
                getOrderList();
            }
        });

        mListView.setLoadMoreListener(() -> {
            mPageIndicator.setPullRefresh(false);
            getOrderList();
        });

        mShopOrderAdapter = new ShouCaiJiLuAdapter(this, mPageIndicator.getAll());
        mPageIndicator.bindAdapter(mListView, mShopOrderAdapter);
    }

    @Override
    protected void initData() {
        // The initial load uses whatever refresh flag the indicator starts with, since neither
        // gesture has set it yet.
        getOrderList();
    }

    /**
     * 获取订单列表
     */
    private void getOrderList() {
        ApiClient.getOrderApi().getMyOrde(ApiClient.toMap(
                new String[][]{
                        {"page", "" + mPageIndicator.getPageNum()},
                        {"token", getToken()}}),
                new ApiCallback<Page<Order>>() {
                    @Override
                    public void onApiSuccess(Page<Order> data) {
                        // The refresh spinner is stopped first, even when the result turns out
                        // empty.
                        mPtrFrameLayout.refreshComplete();
                        // The indicator is cleared before this response's orders are added.
                        mPageIndicator.clear();

                        // A null page or a zero total shows the empty view and returns before the
                        // adapter is notified.
                        if (data == null || data.getTotal() == 0) {
                            showErrorView("暂无订单");
                            return;
                        }

                        mPageIndicator.add(data.getData());
                        // When the total equals the items now held, for example a total of 20 with
                        // 20 held, the list stops offering load-more; otherwise the current load
                        // is marked finished.
                        if (data.getTotal() == mPageIndicator.getAll().size()) {
                            mListView.hasNoMoreDatas();
                        } else {
                            mListView.loadComplete();
                        }
                        mShopOrderAdapter.notifyDataSetChanged();
                    }
                });
    }
}
