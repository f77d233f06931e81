/*
 * Shows one order and the actions the user may take on it. start packs the order status and id
 * into the Intent, and initUI reads them back. initData asks the order API for the order; a
 * success stores it in mOrder and redraws every view, rebuilding the goods rows and the action
 * buttons. onRestart repeats the request whenever the screen comes back to the front. The action
 * buttons call back into this class, which confirms with a dialog and then opens another screen or
 * calls the API. Confirming receipt or deleting posts a sticky UIEvent that other screens can
 * read.
 */
package com.telrinia.ui.activity.order;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.telrinia.R;
import com.telrinia.base.BaseActivity;
import com.telrinia.bean.base.Result;
import com.telrinia.bean.goods.UnionGoods;
import com.telrinia.bean.order.Order;
import com.telrinia.bean.order.OrderGoods;
import com.telrinia.customctrls.CommonTitleBar;
import com.telrinia.enumerate.OrderAction;
import com.telrinia.enumerate.OrderStatus;
import com.telrinia.enumerate.OrderType;
import com.telrinia.enumerate.PayItemType;
import com.telrinia.enumerate.PayStatus;
import com.telrinia.enumerate.PayType;
import com.telrinia.event.UIEvent;
import com.telrinia.global.BaseApp;
import com.telrinia.network.ApiCallback;
import com.telrinia.network.ApiClient;
import com.telrinia.ui.activity.goods.GoodsDetailActivity;
import com.telrinia.ui.activity.goods.UnionGoodsDetailActivity;
import com.telrinia.ui.activity.shop.ShopDetailActivity;
import com.telrinia.ui.adapter.order.MyOrderAdapter;
import com.telrinia.util.BaseUtils;
import com.telrinia.util.CommonUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Implementing MyOrderAdapter.CallBackInterface lets the buttons that the adapter builds in
 * showOrderAction call back into this activity.
 */
public class MyOrderDetailActivity extends BaseActivity implements MyOrderAdapter.CallBackInterface {

    /**
     * The view fields are assigned directly by MyOrderDetailActivity$$ViewBinder, so they must
     * stay non-private; they are null again after unbind.
     */
    @Bind(R.id.title)
    CommonTitleBar mTitle;
    @Bind(R.id.status_text)
    TextView mStatusText;
    @Bind(R.id.status_img)
    ImageView mStatusImg;
    @Bind(R.id.store_label_img)
    ImageView mStoreLabelImg;
    @Bind(R.id.store_name_text)
    TextView mStoreNameText;
    @Bind(R.id.order_num)
    TextView mOrderNum;
    @Bind(R.id.order_status_text)
    TextView mOrderStatusText;
    @Bind(R.id.contact_name)
    TextView mContactName;
    @Bind(R.id.phone_num_text)
    TextView mPhoneNumText;
    @Bind(R.id.order_address_text)
    TextView mOrderAddressText;
    @Bind(R.id.goods_container)
    LinearLayout mGoodsContainer;
    @Bind(R.id.order_pay_method_text)
    TextView mOrderPayMethodText;
    @Bind(R.id.express_text)
    TextView mExpressText;
    @Bind(R.id.goods_amount)
    TextView mGoodsAmount;
    @Bind(R.id.freight_price_text)
    TextView mFreightPriceText;
    @Bind(R.id.coupon_money)
    TextView mCouponMoney;
    @Bind(R.id.integral_reduce)
    TextView mIntegralReduce;
    @Bind(R.id.price_decimal_text)
    TextView mPriceDecimalText;
    @Bind(R.id.chat_tip_text)
    TextView mChatTipText;
    @Bind(R.id.remark_text)
    TextView mRemarkText;
    /**
     * Shows the order's delivery_time in showOrderInfo.
     */
    @Bind(R.id.tv_shsj)
    TextView tv_shsj;
    @Bind(R.id.action_container)
    LinearLayout mActionContainer;

    /**
     * Holds -1 when the activity was started without an order_id extra, and that value is still
     * sent to the API as "-1".
     */
    private int mOrderId;
    /**
     * Read from the Intent and only passed on when onItemClick opens another detail screen.
     */
    private OrderStatus mOrderStatus;
    /**
     * Stays null until the first getOrderInfo success and is replaced by every reload;
     * onViewClicked depends on that null to ignore early taps.
     */
    private Order mOrder;

    /**
     * The extra keys must match the ones initUI reads. The enum travels as a Serializable extra,
     * which enums always are.
     */
    public static void start(Context context, OrderStatus orderStatus, int orderId) {
        Intent intent = new Intent(context, MyOrderDetailActivity.class);
        intent.putExtra("order_status", orderStatus);
        intent.putExtra("order_id", orderId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.order_detail_activity;
    }

    @Override
    protected void initUI() {
        setSmartPadding(mTitle);
        // Defaults to -1 when the extra is missing.
        mOrderId = getIntent().getIntExtra("order_id", -1);
        // Gives null when the extra is missing, and that null is carried on by onItemClick.
        mOrderStatus = (OrderStatus) getIntent().getSerializableExtra("order_status");

        mTitle.setLeftTextClickListener(this);
    }

    @Override
    protected void initData() {
        // Sends the token and order id as string pairs turned into a map. Only the success path is
        // handled here: it replaces mOrder and redraws the whole screen.
        ApiClient.getOrderApi().getOrderInfo(ApiClient.toMap(new String[][]{{"token", getToken()},
                {"order_id", mOrderId + ""}}), new ApiCallback<Order>() {
            @Override
            public void onApiSuccess(Order data) {
                mOrder = data;
                showOrderInfo();
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloading on restart refreshes the status and buttons after the user returns from the
        // pay, cancel, return or review screens opened below.
        initData();
    }

    /**
     * Requires a non-null mOrder and can run many times, so every view it touches is fully reset
     * rather than appended to.
     */
    private void showOrderInfo() {
        mStatusText.setText(mOrder.getStatus_text());
        // Union orders get a trailing drawable. While such an order waits for payment, the status
        // text changes to say whether its group has started: is_start 1 shows the started label,
        // and any other value shows the not-started label.
        if (OrderType.UNION.getValue().equals(mOrder.getType())) {
            CommonUtil.setDrawableRight(MyOrderDetailActivity.this, mStatusText, R.drawable.union_order);
            if (mOrder.getStatus() == Integer.valueOf(OrderStatus.WAIT_PAY.getValue())) {
                mStatusText.setText(1 == mOrder.getIs_start() ? "已开团" : "未开团");
            }
        } else {
            // Other order types show no compound drawable on the status text.
            mStatusText.setCompoundDrawables(null, null, null, null);
        }
        mOrderStatusText.setText(mOrder.getStatus_text());
        // The int status is turned into a string because getStatusImg compares against the string
        // values of OrderStatus, for example 1 becomes "1".
        mStatusImg.setImageResource(getStatusImg(mOrder.getStatus() + ""));
        mStoreNameText.setText(mOrder.getShop_name());
        mOrderNum.setText(mOrder.getOrder_sn());
        mContactName.setText(mOrder.getConsignee());
        mPhoneNumText.setText(mOrder.getMobile());
        // The address parts are joined with no separator, in the order province, city, area,
        // street.
        mOrderAddressText.setText(mOrder.getProvince_text() + mOrder.getCity_text() +
                mOrder.getArea_text() + mOrder.getAddress());
        showOrderGoods();
        mOrderPayMethodText.setText(PayType.getNameById(mOrder.getPay_type()));
        mExpressText.setText("快递");
        mGoodsAmount.setText(String.format("￥%s", mOrder.getGoods_amount()));
        // The fee string is parsed as a double, so "0" or "0.00" shows the free-shipping label and
        // "8" shows "￥8". Text that is not a number throws NumberFormatException and stops the
        // redraw at this point.
        mFreightPriceText.setText(Double.valueOf(mOrder.getDelivery_fee()) == 0 ? "包邮"
               :  String.format("￥%s", mOrder.getDelivery_fee()));
        // The same zero test applies, so a zero coupon or points deduction shows the unused label;
        // any other value is prefixed with ￥ as given.
        mCouponMoney.setText(Double.valueOf(mOrder.getCoupon_money()) == 0 ? "未使用" : "￥" + mOrder.getCoupon_money());
        mIntegralReduce.setText(Double.valueOf(mOrder.getIntegral_reduce()) == 0 ? "未使用" : "￥" + mOrder.getIntegral_reduce());
        // The amount paid is shown exactly as the server sent it, with no currency sign or
        // formatting added.
        mPriceDecimalText.setText(mOrder.getPay_money());
        mRemarkText.setText(mOrder.getRemark());
        tv_shsj.setText(mOrder.getDelivery_time());
        showOrderAction();
        mChatTipText.setText("对话卖家");
    }

    private void showOrderAction() {
        // The adapter is created with no list only to reuse its button-building code, and its
        // callbacks are pointed at this activity so the buttons reach the onClick methods below.
        MyOrderAdapter adapter = new MyOrderAdapter(this, null);
        adapter.setCallBack(this);
        adapter.showOrderAction(mActionContainer, mOrder, 1);
    }

    private void showOrderGoods() {
        // Clearing the container first keeps a reload from duplicating the goods rows.
        mGoodsContainer.removeAllViews();
        for (int i = 0; i < mOrder.getOrder_goods().size(); i++) {
            // Inflating with a null parent ignores the row root's layout_ attributes, and the row
            // is only attached by addView at the end of the loop.
            View view = LayoutInflater.from(this).inflate(R.layout.my_orders_goods_item, null);
            final OrderGoods orderGoods = mOrder.getOrder_goods().get(i);
            ImageView goodsImg = view.findViewById(R.id.goods_img);
            TextView goodsName = view.findViewById(R.id.tv_goods_name);
            TextView goodsStyle = view.findViewById(R.id.tv_goods_style);
            TextView goodsPrice = view.findViewById(R.id.tv_goods_price);
            TextView goodsNum = view.findViewById(R.id.tv_goods_num);
            BaseUtils.glide(orderGoods.getGoods_img(), goodsImg);
            goodsName.setText(orderGoods.getGoods_name());
            //显示退款状态
            TextView tv_refund_type=view.findViewById(R.id.tv_refund_type);
            // Goods status 3, 4 and 5 each pick one refund label. Any other value leaves the label
            // with the layout's own text.
            int status=orderGoods.getStatus();
            if (status==3){
                tv_refund_type.setText("申请退款");
            }else if(status==4){
                tv_refund_type.setText("拒绝退款");
            }else if(status==5){
                tv_refund_type.setText("退款完成");
            }

            // Picks the spec label. With both specs empty it shows the default label; with one
            // empty it quotes the other; with both set it joins them, so "Red" and "XL" become
            // 已选择"Red-XL".
            goodsStyle.setText(TextUtils.isEmpty(orderGoods.getSpec1_info()) &&
                    TextUtils.isEmpty(orderGoods.getSpec2_info()) ? "默认" :
                    TextUtils.isEmpty(orderGoods.getSpec1_info()) ? "已选择\"" + orderGoods.getSpec2_info() + "\"" :
                    TextUtils.isEmpty(orderGoods.getSpec2_info()) ? "已选择\"" + orderGoods.getSpec1_info() + "\"" :
                    "已选择\"" + orderGoods.getSpec1_info() + "-" + orderGoods.getSpec2_info() + "\"");

            goodsPrice.setText("￥" + orderGoods.getGoods_price());
            goodsNum.setText("x" + orderGoods.getNum());

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Union goods with a non-zero union id are checked with the union API before
                    // opening. A result that is not ok, or a network failure, falls back to the
                    // ordinary goods page. A logged-out user sends an empty token.
                    if (OrderType.UNION.getValue().equals(orderGoods.getType()) && orderGoods.getUnion_goods_id() != 0) {
                        //跳转 联盟商品
                        showProgress();
                        ApiClient.getUnionApi().getGoodsInfo(ApiClient.toMap(new String[][]{
                                {"goods_id", orderGoods.getUnion_goods_id() + ""},
                                {"token", BaseApp.isLogin() ? getToken() : ""}}), new Callback<Result<UnionGoods>>() {
                            @Override
                            public void success(Result<UnionGoods> unionGoodsResult, Response response) {
                                // showContent runs first in both callbacks so the progress shown
                                // above is always cleared before navigating.
                                showContent();
                                if (unionGoodsResult.isOk()) {
                                    UnionGoodsDetailActivity.start(MyOrderDetailActivity.this, orderGoods.getUnion_goods_id(),
                                            orderGoods.getGoods_id());
                                } else {
                                    GoodsDetailActivity.start(MyOrderDetailActivity.this, orderGoods.getGoods_id());
                                }
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                showContent();
                                GoodsDetailActivity.start(MyOrderDetailActivity.this, orderGoods.getGoods_id());
                            }
                        });
                    } else {
                        GoodsDetailActivity.start(MyOrderDetailActivity.this, orderGoods.getGoods_id());
                    }
                }
            });
            mGoodsContainer.addView(view);
        }
    }

    @OnClick({R.id.customer_service_layout, R.id.store_name_layout, R.id.phone_layout, R.id.chat_container})
    public void onViewClicked(View view) {
        // Taps that arrive before the first load finishes are ignored, because every case below
        // reads mOrder.
        if (mOrder == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.customer_service_layout://客服
                // Offers to call the shop's number, while the phone layout below uses the
                // consignee's mobile.
                BaseUtils.showCallDialog(this, mOrder.getShop_mobile());
                break;
            case R.id.store_name_layout://商家
                ShopDetailActivity.start(this, mOrder.getShop_id());
                break;
            case R.id.phone_layout://电话
                BaseUtils.showCallDialog(this, mOrder.getMobile());
                break;
        }
    }

    /**
     * Compares the status against each OrderStatus string value in turn. REFUND reuses the cancel
     * icon, and any unmatched status, including an empty one, falls back to the evaluated icon.
     */
    private int getStatusImg(String status) {
        if (status.equals(OrderStatus.WAIT_PAY.getValue()))//待付款
            return R.drawable.ico_dengdaifukuan;
        else if (status.equals(OrderStatus.WAIT_DELIVER.getValue()))//待发货
            return R.drawable.ico_yifahuo;
        else if (status.equals(OrderStatus.WAIT_DELIVERY.getValue()))//待收货
            return R.drawable.ico_daifahuo_new;
        else if (status.equals(OrderStatus.FINISH.getValue()))//已完成
            return R.drawable.ico_daipingjia_new;
        else if (status.equals(OrderStatus.EVALUATED.getValue()))
            return R.drawable.ico_yipingjia_new;
        else if (status.equals(OrderStatus.CANCEL.getValue()))
            return R.drawable.ico_yiquxiao;
        else if (status.equals(OrderStatus.REFUND.getValue()))
            return R.drawable.ico_yiquxiao;
        else
            return R.drawable.ico_yipingjia_new;
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(UIEvent event) {
        super.onMessageEvent(event);
    }

    @Override
    public void onClickCancel(Order order, int position) {
        // Cancelling makes no API call here. After the user confirms, it only opens the reason
        // screen, and the reload in onRestart shows the result.
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle("温馨提示")
                .setMessage("您确定取消订单\n" + order.getOrder_sn() + "吗？")
                .addAction("点错了", (dialog, index) -> dialog.dismiss())
                .addAction(0, "取消订单", QMUIDialogAction.ACTION_PROP_NEGATIVE, (dialog, index) -> {
                    dialog.dismiss();
                    OrderCancelReasonActivity.start(this, order);
                })
                .create()
                .show();
    }

    @Override
    public void onClickViewDeliver(Order order, int position) {
        OrderExpressDetailActivity.start(this, order.getId());
    }

    @Override
    public void onClickPay(Order order, int position) {
        // Union orders are paid in two parts. While pay_status equals WAIT_PAY, the user pays the
        // presell deposit. Afterwards, the balance can only be paid once the group has started,
        // and it is pay_money minus presell, so "300" and "100" give "200.00".
        if (OrderType.UNION.getValue().equals(order.getType())) {
            if (("" + order.getPay_status()).equals(PayStatus.WAIT_PAY.getValue())) {
                OrderPayActivity.start(this, String.format("%.2f", Double.valueOf(order.getPresell())),
                        order.getOrder_sn(), order.getShop_name(), PayItemType.UNIONPRE);
            } else {
                if (order.getIs_start() == 0) {
                    showToastError("尚未开团，请耐心等待");
                    return;
                }
                OrderPayActivity.start(this, String.format("%.2f",  Double.valueOf(order.getPay_money()) -
                        Double.valueOf(order.getPresell())), order.getOrder_sn(), order.getShop_name(), PayItemType.UNIONLAST);
            }
        } else {
            // Ordinary orders charge pay_money plus delivery_fee, with two decimals. For example,
            // "100" and "8" give "108.00".
            OrderPayActivity.start(this, String.format("%.2f", Double.parseDouble(order.getPay_money())+Double.parseDouble(order.getDelivery_fee())), order.getOrder_sn(),
                    order.getShop_name(), PayItemType.ORDER);
        }
    }

    @Override
    public void onClickReceive(Order order, int position) {
        // Receipt of a union order is blocked until its group has started, and no dialog opens.
        if (OrderType.UNION.getValue().equals(order.getType()) && order.getIs_start() == 0) {
            showToastError("尚未开团，请耐心等待");
            return;
        }
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle("温馨提示")
                .setMessage("您确定要收货吗？")
                .addAction("点错了", (dialog, index) -> dialog.dismiss())
                .addAction(0, "确认收货", QMUIDialogAction.ACTION_PROP_NEGATIVE, (dialog, index) -> {
                    dialog.dismiss();
                    // Sends the FINISH handle for this order. On success it reloads this screen
                    // and posts a sticky ORDER_RECEIVER event so list screens that register later
                    // still see it.
                    ApiClient.getOrderApi().updateOrderStatus(ApiClient.toMap(new String[][]{{"token", getToken()},
                            {"order_id", order.getId() + ""}, {"handle", OrderAction.FINISH.getValue()}}),
                            new ApiCallback<Void>() {
                                @Override
                                public void onApiSuccess(Void data) {
                                    dialog.dismiss();
                                    initData();
                                    EventBus.getDefault().postSticky(new UIEvent(UIEvent.ORDER_RECEIVER));
                                }
                            });
                })
                .create()
                .show();
    }

    @Override
    public void onClickRefund(Order order, int position) {
        // Confirming a return opens the first return step. onClickRejectReceive below opens the
        // same screen with a different message.
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle("温馨提示")
                .setMessage("您确定要申请退货吗？")
                .addAction("点错了", (dialog, index) -> dialog.dismiss())
                .addAction(0, "退货", QMUIDialogAction.ACTION_PROP_NEGATIVE, (dialog, index) -> {
                    dialog.dismiss();
                    ReturnStepOneActivity.start(this, order);
                })
                .create()
                .show();
    }

    @Override
    public void onClickReview(Order order, int position) {
        AddEvaluateActivity.start(this, order);
    }

    @Override
    public void onClickMoreReview(Order order, int position) {
        // Passes true to start, while onClickViewReview passes true to starter; these are the two
        // review calls that differ from the plain one above.
        AddEvaluateActivity.start(this, order, true);
    }

    @Override
    public void onClickViewReview(Order order, int position) {
        AddEvaluateActivity.starter(this, order, true);
    }

    @Override
    public void onItemClick(Order order, int position) {
        // Opens a new detail screen for the given order and carries over this screen's stored
        // status, which may be null.
        start(this, mOrderStatus, order.getId());
    }

    @Override
    public void onClickRejectReceive(Order order, int position) {
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle("温馨提示")
                .setMessage("您确定要申请售后吗？")
                .addAction("点错了", (dialog, index) -> dialog.dismiss())
                .addAction(0, "申请售后", QMUIDialogAction.ACTION_PROP_NEGATIVE, (dialog, index) -> {
                    dialog.dismiss();
                    ReturnStepOneActivity.start(this, order);
                })
                .create()
                .show();
    }

    @Override
    public void onClickDelete(Order order, int position) {
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle("温馨提示")
                .setMessage("您确定要删除该订单吗？")
                .addAction("点错了", (dialog, index) -> dialog.dismiss())
                .addAction(0, "确定", QMUIDialogAction.ACTION_PROP_NEGATIVE, (dialog, index) -> {
                    dialog.dismiss();
                    // On success the order no longer exists, so this screen posts a sticky
                    // ORDER_DELETE event for the lists and then closes itself.
                    ApiClient.getOrderApi().deleteOrder(ApiClient.toMap(new String[][]{{"token", getToken()},
                            {"order_id", order.getId() + ""}}), new ApiCallback<Void>() {
                        @Override
                        public void onApiSuccess(Void data) {
                            showToastSuccess("删除成功");
                            EventBus.getDefault().postSticky(new UIEvent(UIEvent.ORDER_DELETE));
                            finish();
                        }
                    });
                })
                .create()
                .show();
    }

    /**
     * Has no effect on this screen.
     */
    @Override
    public void onClickSaleQuestion(Order order, int position) {
    }

}
