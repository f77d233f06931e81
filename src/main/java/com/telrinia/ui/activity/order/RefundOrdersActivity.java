/*
 * Lists refund orders page by page, for either a shop or the user, depending on which status type
 * the activity was started with. initUI picks the mode from the intent extra, sets the title, and
 * connects pull-to-refresh and load-more to the same loader. Each of these marks the page
 * indicator as a refresh or not before calling the loader. getOrderList sends one of three request
 * variants, and one shared callback fills the indicator, updates the list footer and notifies the
 * adapter. Returning to the screen reloads it as a refresh.
 */
package com.telrinia.ui.activity.order;

import android.content.Context;
import android.content.Intent;

import butterknife.Bind;

import com.telrinia.R;
import com.telrinia.base.BaseActivity;
import com.telrinia.bean.base.Page;
import com.telrinia.bean.order.Order;
import com.telrinia.customctrls.CommonTitleBar;
import com.telrinia.customctrls.homepulltorefresh.HomeLoadMoreListView;
import com.telrinia.enumerate.OrderStatus;
import com.telrinia.enumerate.ShopOrderStatus;
import com.telrinia.enumerate.Type;
import com.telrinia.network.ApiCallback;
import com.telrinia.network.ApiClient;
import com.telrinia.ui.adapter.order.ReturnOrderAdapter;
import com.telrinia.util.PageIndicator;
import com.telrinia.util.StatusBarUtil;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.io.Serializable;

public class RefundOrdersActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    CommonTitleBar mToolbar;
    @Bind(R.id.list_view)
    HomeLoadMoreListView mListView;
    @Bind(R.id.ptr_frame_layout)
    PtrClassicFrameLayout mPtrFrameLayout;
    private ReturnOrderAdapter mMyOrderAdapter;
    /**
     * Holds the orders shown and the page number sent with each request; the adapter gets its list
     * from getAll.
     */
    private PageIndicator<Order> mPageIndicator = new PageIndicator<>();

    // 店铺订单的状态
    private ShopOrderStatus mShopOrderStatus;

    // 个人订单状态
    private OrderStatus mOrderStatus;

    /**
     * Both start overloads use the same "order_status" key, so initUI tells shop mode from
     * personal mode by the extra's runtime type.
     */
    public static void start(Context context, OrderStatus orderStatus) {
        Intent intent = new Intent(context, RefundOrdersActivity.class);
        intent.putExtra("order_status", orderStatus);
        context.startActivity(intent);
    }

    public static void start(Context context, ShopOrderStatus orderStatus) {
        Intent intent = new Intent(context, RefundOrdersActivity.class);
        intent.putExtra("order_status", orderStatus);
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.common_pull_to_refresh_activity_divider_8;
    }

    @Override
    protected void initUI() {
        StatusBarUtil.Companion.setPaddingSmart(this,mToolbar);

        Serializable data = getIntent().getSerializableExtra("order_status");
        // At most one of the two status fields is set here. A null mOrderStatus means shop mode in
        // the code below.
        if (data instanceof ShopOrderStatus) {
            mShopOrderStatus = (ShopOrderStatus) data;
        } else if (data instanceof OrderStatus) {
            mOrderStatus = (OrderStatus) data;
        }


        mToolbar.setLeftTextClickListener(this);
        mToolbar.setTitleText(mOrderStatus == null ? mShopOrderStatus.getName() : mOrderStatus.getName());

        mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mPageIndicator.setPullRefresh(true);
                getOrderList();
            }
        });

        mListView.setLoadMoreListener(new HomeLoadMoreListView.HomeLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mPageIndicator.setPullRefresh(false);
                getOrderList();
            }
        });

        // The last argument is true in shop mode.
        mMyOrderAdapter = new ReturnOrderAdapter(this, mPageIndicator.getAll(), mOrderStatus == null);
        mPageIndicator.bindAdapter(mListView, mMyOrderAdapter);

    }

    @Override
    protected void initData() {
        getOrderList();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back to the screen fetches the list again as a refresh.
        mPageIndicator.setPullRefresh(true);
        getOrderList();
    }

    private void getOrderList() {

        // 判断是不是个人申请退款订单状态, 是对应接口
        if (mOrderStatus == null) {
            if (mShopOrderStatus == ShopOrderStatus.ALLREFUND){
                ApiClient.getOrderApi().getReundingOrder(ApiClient.toMap(new String[][]{
                        {"page", mPageIndicator.getPageNum() + ""},
                        {"token", getToken()},
                        {"status", "" + 6},
                        {"is_shop", "" + Type.YES.getValue()}
                }), mCallback);
            }else {
                ApiClient.getOrderApi().getReundingOrder(ApiClient.toMap(new String[][]{
                        {"page", mPageIndicator.getPageNum() + ""},
                        {"token", getToken()},
                        {"status", "" + 3},
                        {"is_shop", "" + Type.YES.getValue()}
                }), mCallback);
            }

        } else {
            ApiClient.getOrderApi().getReundingOrder(ApiClient.toMap(new String[][]{
                    {"page", mPageIndicator.getPageNum() + ""},
                    {"token", getToken()},
                    {"status", "" + 6},
                    {"is_shop", "" + Type.NO.getValue()}
            }), mCallback);
        }
    }

    private ApiCallback<Page<Order>> mCallback = new ApiCallback<Page<Order>>() {
        @Override
        public void onApiSuccess(Page<Order> data) {

            // Stops the pull-to-refresh animation first, including for load-more responses.
            mPtrFrameLayout.refreshComplete();

            // The indicator is cleared on every response before the new page is added. A null page
            // or a total of 0 shows the empty message and leaves the adapter untouched.
            mPageIndicator.clear();
            if (data == null || data.getTotal() == 0) {
                showErrorView("暂无订单");
            } else {
                mPageIndicator.add(data.getData());

                // When the total equals the number of orders held, the footer shows that no more
                // data remains. With a total of 25 and 25 held it stops; with 10 held it waits for
                // the next load.
                if (data.getTotal() == mPageIndicator.getAll().size()) {
                    mListView.hasNoMoreDatas();
                } else {
                    mListView.loadComplete();
                }

                // 刷新adapter
                notifyAdapterDataChanged();
            }
        }
    };

    /**
     * Called only after a non-empty page has been added to the indicator.
     */
    private void notifyAdapterDataChanged() {
        mMyOrderAdapter.notifyDataSetChanged();
    }
}
