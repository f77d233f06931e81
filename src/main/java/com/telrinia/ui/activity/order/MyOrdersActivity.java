/*
 * Shows a paged, pull-to-refresh list of the user's orders, filtered by the order status, pay
 * status and order type in the launching intent. Pull-down and load-more both set the shared
 * PageIndicator's refresh flag and call getOrderList, which builds the request from the
 * indicator's page number and hands the reply back to it. Row buttons reach this class through
 * MyOrderAdapter's CallBackInterface. Some open other screens, and others confirm in a dialog and
 * call the order API. Results, from direct callbacks or from sticky UIEvents, act on the adapter's
 * selected row: it is refetched in the All list and removed in any other list.
 */
package com.telrinia.ui.activity.order;

import android.content.Context;
import android.content.Intent;

import butterknife.Bind;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.telrinia.R;
import com.telrinia.base.BaseActivity;
import com.telrinia.bean.base.Page;
import com.telrinia.bean.order.Order;
import com.telrinia.customctrls.CommonTitleBar;
import com.telrinia.customctrls.homepulltorefresh.HomeLoadMoreListView;
import com.telrinia.enumerate.OrderAction;
import com.telrinia.enumerate.OrderStatus;
import com.telrinia.enumerate.OrderType;
import com.telrinia.enumerate.PayItemType;
import com.telrinia.enumerate.PayStatus;
import com.telrinia.event.UIEvent;
import com.telrinia.network.ApiCallback;
import com.telrinia.network.ApiClient;
import com.telrinia.network.OrderApi;
import com.telrinia.ui.adapter.order.MyOrderAdapter;
import com.telrinia.util.LogUtils;
import com.telrinia.util.PageIndicator;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Map;

public class MyOrdersActivity extends BaseActivity implements MyOrderAdapter.CallBackInterface {

    @Bind(R.id.list_view)
    HomeLoadMoreListView mListView;
    @Bind(R.id.ptr_frame_layout)
    PtrClassicFrameLayout mPtrFrameLayout;

    private MyOrderAdapter mMyOrderAdapter;
    private OrderStatus mOrderStatus;
    private PayStatus mPayStatus;
    private OrderType mOrderType;
    /**
     * Holds the loaded orders and the page cursor; the adapter, the list request and every row
     * update go through it.
     */
    private PageIndicator<Order> mPageIndicator = new PageIndicator<>();
    @Bind(R.id.toolbar)
    CommonTitleBar mToolbar;

    /**
     * Opens the list with no pay status or order type, so both are sent as empty strings in the
     * list request.
     */
    public static void start(Context context, OrderStatus orderStatus) {
        start(context, orderStatus, null);
    }

    public static void start(Context context, OrderStatus orderStatus, PayStatus payStatus) {
        start(context, orderStatus, payStatus, null);
    }

    /**
     * Extras are read back under the same keys in initUI; a null pay status or order type is
     * stored as a null extra.
     */
    public static void start(Context context, OrderStatus orderStatus, PayStatus payStatus, OrderType orderType) {
        Intent intent = new Intent(context, MyOrdersActivity.class);
        intent.putExtra("order_status", orderStatus);
        intent.putExtra("pay_status", payStatus);
        intent.putExtra("order_type", orderType);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_pull_to_refresh_activity_divider_8;
    }

    @Override
    protected void initUI() {
        setSmartPadding(mToolbar);
        // The status extra is required: its name sets the title just below and its value goes into
        // every list request, so a launch without it throws at the title line.
        mOrderStatus = (OrderStatus) getIntent().getSerializableExtra("order_status");
        mPayStatus = (PayStatus) getIntent().getSerializableExtra("pay_status");
        mOrderType = (OrderType) getIntent().getSerializableExtra("order_type");
        mToolbar.setLeftTextClickListener(this);
        mToolbar.setTitleText(mOrderStatus.getName());
        // The union check is tested first. A WAIT_PAY union list and any PRE_PAY list replace the
        // status name as title, and every other combination keeps it.
        if (mPayStatus != null && mPayStatus == PayStatus.WAIT_PAY && mOrderType != null && mOrderType == OrderType.UNION) {
            mToolbar.setTitleText("待预付");
        } else {
            if (mPayStatus != null && mPayStatus == PayStatus.PRE_PAY) {
                mToolbar.setTitleText("待付尾款");
            }
        }
        mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Pull-down marks the request as a refresh, and load-more marks it as a further
                // page; both then run the same getOrderList.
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

        // The adapter is built over the indicator's item list and bound to the list view through
        // the indicator, and this activity becomes its row callback.
        mMyOrderAdapter = new MyOrderAdapter(this, mPageIndicator.getAll());
        mPageIndicator.bindAdapter(mListView, mMyOrderAdapter);
        mMyOrderAdapter.setCallBack(this);
    }

    @Override
    protected void initData() {
        LogUtils.e("initData");
        // First load after initUI. The page number comes from the indicator's starting state, and
        // neither the refresh flag setter nor the pull header is involved.
        getOrderList();
    }

    private void getOrderList() {
        OrderApi orderApi = ApiClient.getOrderApi();
        // A missing order type or pay status is sent as an empty string rather than left out, so
        // the request always carries all five keys.
        Map<String, String> map = ApiClient.toMap(
                new String[]{"page", mPageIndicator.getPageNum() + ""},
                new String[]{"token", getToken()},
                new String[]{"status", mOrderStatus.getValue()},
                new String[]{"type", mOrderType == null ? "" : mOrderType.getValue()},
                new String[]{"pay_status", mPayStatus == null ? "" : mPayStatus.getValue()}
        );
        orderApi.getOrderList(map, new ApiCallback<Page<Order>>() {
            @Override
            public void onApiSuccess(Page<Order> orderPage) {
                // Stops the pull header on every success, including load-more replies, before the
                // list state changes.
                mPtrFrameLayout.refreshComplete();
                mPageIndicator.clear();
                // A null page or a total of zero shows the empty-order view instead of adding
                // items.
                if (orderPage == null || orderPage.getTotal() == 0) {
                    showErrorView("暂无订单");
                } else {
                    mPageIndicator.add(orderPage.getData());
                    // Load-more stays enabled until the held item count equals the server total.
                    // With a total of 25 and 20 held, loadComplete is called; at 25 held,
                    // hasNoMoreDatas is called.
                    if (orderPage.getTotal() == mPageIndicator.getAll().size()) {
                        mListView.hasNoMoreDatas();
                    } else {
                        mListView.loadComplete();
                    }
                    notifyAdapterDataChanged();
                }
            }
        });
    }

    /**
     * Sticky so that events posted while this screen was covered, such as ORDER_CANCLE from
     * OrderCancelReasonActivity, arrive when it returns. Each handled event is removed so it is
     * not delivered again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    @Override
    public void onMessageEvent(UIEvent event) {
        // The base handler runs first. ORDER_DELETE always drops the selected row, while evaluate,
        // receive and cancel go through tryRemoveItem.
        super.onMessageEvent(event);
        if (event.flag == UIEvent.ORDER_DELETE) {
            deleteItem();
            EventBus.getDefault().removeStickyEvent(event);
        }
        else if (event.flag == UIEvent.ORDER_EVALUETE) {
            tryRemoveItem();
            EventBus.getDefault().removeStickyEvent(event);
        }
        else if (event.flag == UIEvent.ORDER_RECEIVER) {
            tryRemoveItem();
            EventBus.getDefault().removeStickyEvent(event);
        }
        // 取消订单
        else if (event.flag == UIEvent.ORDER_CANCLE) {
            tryRemoveItem();
            EventBus.getDefault().removeStickyEvent(event);
        }
    }

    /**
     * Refetches one order and replaces the item at the given position. The position is fixed when
     * the request starts, so the reply lands on the row that was selected then.
     */
    private void getOrderDetail(Order order, final int position) {
        OrderApi orderApi = ApiClient.getOrderApi();
        Map<String, String> map = ApiClient.toMap(
                new String[]{"token", getToken()},
                new String[]{"order_id", order.getId() + ""}
        );
        orderApi.getOrderInfo(map, new ApiCallback<Order>() {
            @Override
            public void onApiSuccess(Order order) {
                mPageIndicator.updateItem(order, position);
            }
        });
    }

    /**
     * 取消订单
     */
    @Override
    public void onClickCancel(Order order, int position) {
        // This dialog only confirms intent. The cancel request is made in
        // OrderCancelReasonActivity, which reports back through sticky event ORDER_CANCLE.
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle("温馨提示")
                .setMessage("您确定取消订单\n" + order.getOrder_sn() + "吗？")
                .addAction("点错了", (dialog, index) -> dialog.dismiss())
                .addAction(0, "取消订单", QMUIDialogAction.ACTION_PROP_NEGATIVE,
                        (dialog, index) -> {
                            dialog.dismiss();
                            OrderCancelReasonActivity.start(MyOrdersActivity.this, order);
                        }
                )
                .create()
                .show();
    }

    /**
     * 查看物流
     */
    @Override
    public void onClickViewDeliver(Order order, int position) {
        OrderExpressDetailActivity.start(this, order.getId());
    }

    /**
     * 去支付
     */
    @Override
    public void onClickPay(Order order, int position) {
        // A union order is paid in two steps (deposit, then balance once its group has started),
        // which its detail screen's pay handles.
        if (OrderType.UNION.getValue().equals(order.getType())) {
            onItemClick(order, position);
            return;
        }
        // pay_money must be numeric, or parseDouble throws. It is passed on with two decimals, so
        // "12.5" becomes "12.50".
        double pay_money = Double.parseDouble(order.getPay_money());
        // Only non-union orders reach this point; the formatted amount is sent with the order
        // number and shop name as an ORDER payment.
        OrderPayActivity.start(this, String.format("%.2f", pay_money), order.getOrder_sn(), order.getShop_name(), PayItemType.ORDER);
    }

    /**
     * 确认收货
     */
    @Override
    public void onClickReceive(Order order, int position) {
        // Confirming sends a FINISH status update, and on success tryRemoveItem refetches or
        // removes the row.
        QMUIDialog qmuiDialog = new QMUIDialog.MessageDialogBuilder(this)
                .setTitle("温馨提示")
                .setMessage("您确定要收货吗？")
                .addAction("点错了", (dialog, index) -> dialog.dismiss())
                .addAction(0, "确认收货", QMUIDialogAction.ACTION_PROP_NEGATIVE,
                        (dialog, index) -> {
                            dialog.dismiss();
                            ApiClient.getOrderApi()
                                    .updateOrderStatus(
                                            ApiClient.toMap(
                                                    new String[]{"token", getToken()},
                                                    new String[]{"order_id", order.getId() + ""},
                                                    new String[]{"handle", OrderAction.FINISH.getValue()}
                                            ),
                                            new ApiCallback<Void>() {
                                                @Override
                                                public void onApiSuccess(Void aVoid) {
                                                    dialog.dismiss();
                                                    tryRemoveItem();
                                                }
                                            }
                                    );
                        }
                )
                .create();
        qmuiDialog.show();
    }

    /**
     * 申请退货
     */
    @Override
    public void onClickRefund(Order order, int position) {
        // Confirming only opens the first return step for this order; this screen makes no
        // request.
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle("温馨提示")
                .setMessage("您确定要申请退货吗？")
                .addAction("点错了", (dialog, index) -> dialog.dismiss())
                .addAction(0, "退货", QMUIDialogAction.ACTION_PROP_NEGATIVE,
                        (dialog, index) -> {
                            dialog.dismiss();
                            ReturnStepOneActivity.start(MyOrdersActivity.this, order);
                        }
                )
                .create()
                .show();
    }

    /**
     * 评价
     */
    @Override
    public void onClickReview(Order order, int position) {
        AddEvaluateActivity.start(this, order);
    }

    /**
     * 再次评价
     */
    @Override
    public void onClickMoreReview(Order order, int position) {
        AddEvaluateActivity.start(this, order, true);
    }

    /**
     * 查看评价
     */
    @Override
    public void onClickViewReview(Order order, int position) {
        AddEvaluateActivity.starter(this, order, true);
    }

    @Override
    public void onClickSaleQuestion(Order order, int position) {

    }

    @Override
    public void onItemClick(Order order, int position) {
        // Opens the order's detail with this list's status; onClickPay also sends union orders
        // here.
        MyOrderDetailActivity.start(this, mOrderStatus, order.getId());
    }

    @Override
    public void onClickRejectReceive(Order order, int position) {
        // Uses the same return flow as onClickRefund, with a different prompt and button text.
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle("温馨提示")
                .setMessage("您确定要申请售后吗？")
                .addAction("点错了", (dialog, index) -> dialog.dismiss())
                .addAction(0, "申请售后", QMUIDialogAction.ACTION_PROP_NEGATIVE,
                        (dialog, index) -> {
                            dialog.dismiss();
                            ReturnStepOneActivity.start(MyOrdersActivity.this, order);
                        }
                )
                .create()
                .show();
    }

    @Override
    public void onClickDelete(Order order, int position) {
        // Confirming calls deleteOrder. On success a toast is shown and deleteItem removes the
        // adapter's selected row, not the position argument.
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle("温馨提示")
                .setMessage("您确定要删除该订单吗？")
                .addAction("点错了", (dialog, index) -> dialog.dismiss())
                .addAction(0, "确定", QMUIDialogAction.ACTION_PROP_NEGATIVE,
                        (dialog, index) -> {
                            dialog.dismiss();
                            ApiClient.getOrderApi()
                                    .deleteOrder(
                                            ApiClient.toMap(
                                                    new String[]{"token", getToken()},
                                                    new String[]{"order_id", order.getId() + ""}
                                            ),
                                            new ApiCallback<Void>() {
                                                @Override
                                                public void onApiSuccess(Void aVoid) {
                                                    showToastSuccess("删除成功");
                                                    deleteItem();
                                                }
                                            }
                                    );
                        }
                )
                .create()
                .show();
    }

    private void notifyAdapterDataChanged() {
        mMyOrderAdapter.notifyDataSetChanged();
    }

    /**
     * In the All list a changed order is refetched and updated in place; in a filtered list the
     * row is dropped instead.
     */
    final void tryRemoveItem() {
        if (mOrderStatus == OrderStatus.All) {
            refreshItem();
        } else {
            deleteItem();
        }
    }

    private void refreshItem() {
        // Shows progress, then refetches the order at the adapter's selected position, reading
        // both the item and its index from that same position.
        showProgress();
        getOrderDetail(mPageIndicator.get(mMyOrderAdapter.getSelectPosition()), mMyOrderAdapter.getSelectPosition());
    }

    final void deleteItem() {
        // Removes the item at the adapter's selected position, then notifies the adapter so the
        // list redraws without it.
        mPageIndicator.remove(mMyOrderAdapter.getSelectPosition());
        notifyAdapterDataChanged();
    }

}
