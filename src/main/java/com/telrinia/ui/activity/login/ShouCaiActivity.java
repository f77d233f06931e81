/*
 * Lists one shop's orders and lets the user confirm taking goods, either for a single order
 * through the adapter callback or for all orders from the toolbar button. The shop id arrives as
 * an intent extra set by start and is sent with every list and pickup request. mPageIndicator
 * holds the paging state and the list the adapter shows. Pull-to-refresh and load-more set its
 * pull-refresh flag and then call getOrderList, and each successful pickup reloads the list the
 * same way as a pull-to-refresh.
 */
package com.telrinia.ui.activity.login;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import butterknife.Bind;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.telrinia.R;
import com.telrinia.base.BaseActivity;
import com.telrinia.bean.base.Page;
import com.telrinia.bean.order.Order;
import com.telrinia.customctrls.CommonTitleBar;
import com.telrinia.customctrls.homepulltorefresh.HomeLoadMoreListView;
import com.telrinia.global.BaseApp;
import com.telrinia.network.ApiCallback;
import com.telrinia.network.ApiClient;
import com.telrinia.ui.adapter.order.ShouCaiAdapter;
import com.telrinia.util.PageIndicator;
import com.telrinia.util.StatusBarUtil;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class ShouCaiActivity extends BaseActivity implements ShouCaiAdapter.CallBackInterface {
    @Bind(com.luck.picture.lib.R.id.toolbar)
    CommonTitleBar mToolbar;
    @Bind(R.id.list_view)
    HomeLoadMoreListView mListView;
    @Bind(R.id.ptr_frame_layout)
    PtrClassicFrameLayout mPtrFrameLayout;
    private PageIndicator<Order> mPageIndicator = new PageIndicator<>();
    private ShouCaiAdapter mShopOrderAdapter;
    private String shopId;
    private AlertDialog mDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shou_cai;
    }

    /**
     * The only shown way to supply shopId; without the extra, shopId is null and is still sent
     * with every request.
     */
    public static void start(Context activity, String shopId) {
        Intent intent = new Intent(activity, ShouCaiActivity.class);
        intent.putExtra("shopId", shopId);
        activity.startActivity(intent);
    }

    @Override
    protected void initUI() {
        shopId = getIntent().getStringExtra("shopId");
        StatusBarUtil.Companion.setPaddingSmart(this, mToolbar);// 参数是需要占位的view，一般是顶部的Toolbar
        // After the confirm dialog asking whether to take all goods, calls getGoods with order id
        // 0 and type 1. Single-order pickups use type 0 instead.
        mToolbar.setRefreshClickListener(v -> {
            new QMUIDialog.MessageDialogBuilder(this)
                    .setTitle("温馨提示")
                    .setMessage("确定全部拿货吗？")
                    .addAction("点错了", (dialog, index) -> dialog.dismiss())
                    .addAction(0, "确定", QMUIDialogAction.ACTION_PROP_NEGATIVE, (dialog, index) -> {
                        getGoods(0, 1);
                        dialog.dismiss();
                    })
                    .create().show();
        });
        mToolbar.setLeftTextClickListener(this);
        mToolbar.setTitleText("确认拿货");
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
        // The adapter is built over mPageIndicator.getAll(), so it shows whatever the indicator
        // holds and needs notifyDataSetChanged after each change.
        mShopOrderAdapter = new ShouCaiAdapter(this, mPageIndicator.getAll());
        mPageIndicator.bindAdapter(mListView, mShopOrderAdapter);
        mShopOrderAdapter.setCallBack(this);
    }

    @Override
    protected void initData() {
        getOrderList();
    }

    private void getOrderList() {
        // Sends the indicator's current page number along with the token and shop id.
        ApiClient.getOrderApi().getShopOrder(ApiClient.toMap(
                new String[][]{
                        {"page", String.valueOf(mPageIndicator.getPageNum())},
                        {"token", getToken()},
                        {"shop_id", shopId},
                }),
                new ApiCallback<Page<Order>>() {
                    @Override
                    public void onApiSuccess(Page<Order> orderPage) {
                        mPtrFrameLayout.refreshComplete();
                        mPageIndicator.clear();
                        // A null page or a total of 0 shows the empty view and skips the adapter
                        // update.
                        if (orderPage == null || orderPage.getTotal() == 0) {
                            showErrorView("暂无订单");
                            return;
                        } else {
                            mPageIndicator.add(orderPage.getData());
                            // When the number of held orders equals the server's total, load-more
                            // is closed; otherwise loadComplete allows another page. For example,
                            // a total of 25 with 25 held calls hasNoMoreDatas.
                            if (orderPage.getTotal() == mPageIndicator.getAll().size()) {
                                mListView.hasNoMoreDatas();
                            } else {
                                mListView.loadComplete();
                            }
                            mShopOrderAdapter.notifyDataSetChanged();
                        }
                    }
                }
        );
    }

    @Override
    public void onClickNaHuo(Order order, int position) {
        getGoods(order.getId(), 0);
    }

    /**
     * A single pickup sends the order id with type 0, and take-all sends id 0 with type 1. After
     * either succeeds, the list reloads with the pull-refresh flag set.
     */
    private void getGoods(int orderId, int type) {
        ApiClient.getOrderApi().takeOrder(BaseApp.getToken(), orderId, shopId, type, new ApiCallback<Void>() {
            @Override
            public void onApiSuccess(Void result) {
                showToastSuccess("拿货成功");
                mPageIndicator.setPullRefresh(true);
                getOrderList();
            }
        });
    }
}
