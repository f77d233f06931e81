/*
 * Shows one order from the shop's side. start packs an order id and a status into the Intent.
 * initUI reads them and sets the header image, and initData fetches the order with the shop flag
 * set, keeps it in mOrder and renders it through showOrderInfo. Rendering fills the header, goods
 * rows and prices, then hands the action bar to ShopOrderAdapter, whose button callbacks come back
 * through this activity's CallBackInterface methods. A reprice reloads through initData, a delete
 * closes the screen, and onRestart also reloads so changes made in screens opened from here show
 * on return.
 */
package com.telrinia.ui.activity.order;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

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
import com.telrinia.enumerate.OrderStatus;
import com.telrinia.enumerate.OrderType;
import com.telrinia.enumerate.PayType;
import com.telrinia.enumerate.ShopOrderStatus;
import com.telrinia.enumerate.Type;
import com.telrinia.event.UIEvent;
import com.telrinia.global.BaseApp;
import com.telrinia.network.ApiCallback;
import com.telrinia.network.ApiClient;
import com.telrinia.printer.PrinterActivity;
import com.telrinia.ui.activity.goods.GoodsDetailActivity;
import com.telrinia.ui.activity.goods.UnionGoodsDetailActivity;
import com.telrinia.ui.activity.shop.ShopDetailActivity;
import com.telrinia.ui.adapter.order.ShopOrderAdapter;
import com.telrinia.util.BaseUtils;
import com.telrinia.util.CommonUtil;
import com.telrinia.util.DensityUtil;
import com.ysh.rn.printet.BluetoothController;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * <p>
 * 商家订单详情
 */
public class ShopOrderDetailActivity extends BaseActivity implements ShopOrderAdapter.CallBackInterface, BluetoothController.PrinterInterface {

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

    @Bind(R.id.coupon_money)
    TextView mCouponMoney;

    @Bind(R.id.integral_reduce)
    TextView mIntegralReduce;

    @Bind(R.id.goods_amount)
    TextView mGoodsAmount;
    @Bind(R.id.freight_price_text)
    TextView mFreightPriceText;
    @Bind(R.id.price_decimal_text)
    TextView mPriceDecimalText;
    @Bind(R.id.remark_text)
    TextView mRemarkText;
    @Bind(R.id.phone_tip_text)
    TextView mPhoneTipText;
    @Bind(R.id.chat_tip_text)
    TextView mChatTipText;
    @Bind(R.id.action_container)
    LinearLayout mActionContainer;

    /**
     * Displays the order's delivery_time text.
     */
    @Bind(R.id.tv_shsj)
    TextView tv_shsj;

    /**
     * Holds the reprice dialog so its positive-button handler can look up the amount field. show()
     * assigns it before any button can be pressed.
     */
    private AlertDialog mDialog;
    /**
     * Stays null until getOrderInfo first succeeds, and is replaced on every reload.
     */
    private Order mOrder;
    /**
     * Comes from the launching Intent, not from the fetched order. It picks the header image and
     * is passed on unchanged in onItemClick.
     */
    private ShopOrderStatus mOrderStatus;
    /**
     * Set to -1 when the Intent carries no order_id.
     */
    private int mOrderId;


    /**
     * The extra keys must match the ones initUI reads. The status travels as a Serializable extra
     * and is cast back there.
     */
    public static void start(Context context, ShopOrderStatus status, int orderId) {
        Intent intent = new Intent(context, ShopOrderDetailActivity.class);
        intent.putExtra("order_status", status);
        intent.putExtra("order_id", orderId);
        context.startActivity(intent);
    }

    /**
     * Created in initUI with this activity as its PrinterInterface listener, and initialized again
     * on every onStart.
     */
    BluetoothController bluetoothController;

    @Override
    protected int getLayoutId() {
        return R.layout.order_detail_activity;
    }

    @Override
    protected void initUI() {
        bluetoothController = new BluetoothController(this);
        bluetoothController.setPrinterInterface(this);

        mOrderId = getIntent().getIntExtra("order_id", -1);
        // This is null when the extra is absent, and getStatusImg then returns its fallback image.
        mOrderStatus = (ShopOrderStatus) getIntent().getSerializableExtra("order_status");
        setSmartPadding(mTitle);
        mTitle.setLeftTextClickListener(this);
        // The image comes from the passed-in status, so the header shows before the network reply
        // arrives.
        mStatusImg.setImageResource(getStatusImg(mOrderStatus));

    }

    @Override
    protected void initData() {
        // The request sends the token, the order id and is_shop set to Type.YES's value. Only a
        // successful reply stores the order and renders it, and the method runs again after a
        // reprice and on onRestart.
        ApiClient.getOrderApi().getOrderInfo(ApiClient.toMap(new String[][]{
                {"token", getToken()},
                {"order_id", mOrderId + ""},
                {"is_shop", Type.YES.getValue() + ""}
        }), new ApiCallback<Order>() {
            @Override
            public void onApiSuccess(Order data) {
                mOrder = data;
                showOrderInfo();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This runs on every start, so the controller must already exist, which initUI ensures.
        bluetoothController.init();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads the order when the user comes back from another screen, such as the printer or a
        // refund screen, so changes made there appear.
        initData();

    }

    /**
     * Needs mOrder set. Fills the header, the contact block and the goods rows first, then the
     * price lines, then rebuilds the action bar.
     */
    private void showOrderInfo() {
        // The server's status_text, which an unpaid union order replaces with whether its group
        // has started.
        mStatusText.setText(mOrder.getStatus_text());
        // A union order gets an extra drawable at the right of the status text. Any other type has
        // all compound drawables on that text cleared.
        if (OrderType.UNION.getValue().equals(mOrder.getType())) {
            CommonUtil.setDrawableRight(this, mStatusText, R.drawable.union_order);
            if (mOrder.getStatus() == Integer.valueOf(OrderStatus.WAIT_PAY.getValue())) {
                // An is_start of exactly 1 picks the started label, and any other value picks the
                // not-started label.
                mStatusText.setText(1 == mOrder.getIs_start() ? "已开团" : "未开团");
            }
        } else {
            mStatusText.setCompoundDrawables(null, null, null, null);
        }
        mOrderStatusText.setText(mOrder.getStatus_text());
        mStoreNameText.setText(mOrder.getShop_name());
        mOrderNum.setText(mOrder.getOrder_sn());
        mContactName.setText(mOrder.getConsignee());
        mPhoneNumText.setText(mOrder.getMobile());
        // Province, city, area and street are joined with no separator between them.
        mOrderAddressText.setText(mOrder.getProvince_text() +
                mOrder.getCity_text() + mOrder.getArea_text() + mOrder.getAddress());
        showOrderGoods();
        mOrderPayMethodText.setText(PayType.getNameById(mOrder.getPay_type()));
        mExpressText.setText("快递");
        mGoodsAmount.setText(String.format("￥%s", mOrder.getGoods_amount()));
        // A fee equal to zero shows the free-shipping label. Otherwise the fee gets a yuan sign,
        // so 12.5 shows as ￥12.5.
        mFreightPriceText.setText((Double.valueOf(mOrder.getDelivery_fee()) == 0) ? "包邮" : (String.format("￥%s", mOrder.getDelivery_fee())));
        // Coupon and points lines work the same way: zero shows the not-used label, and any other
        // amount such as 5 shows as ￥5.
        mCouponMoney.setText((Double.valueOf(mOrder.getCoupon_money()) == 0 ? "未使用" : "￥" + mOrder.getCoupon_money()));
        mIntegralReduce.setText(Double.valueOf(mOrder.getIntegral_reduce()) == 0 ? "未使用" : "￥" + mOrder.getIntegral_reduce());
        mPriceDecimalText.setText(mOrder.getPay_money());
        mRemarkText.setText(mOrder.getRemark());
        showOrderAction();
        tv_shsj.setText(mOrder.getDelivery_time());
        mChatTipText.setText("对话买家");
        mPhoneTipText.setText("联系顾客");
    }

    private void showOrderAction() {
        // Clearing both the old children and the tag lets a reload rebuild the bar without
        // stacking a second copy.
        mActionContainer.removeAllViews();
        mActionContainer.setTag(null);
        // The layout is inflated without a parent. addView then gives it the LinearLayout's
        // default layout params, which is why getLayoutParams below returns an object whose height
        // can be changed.
        mActionContainer.addView(LayoutInflater.from(this).inflate(R.layout.shop_orders_action_layout, null, false));
        View actionLayout = mActionContainer.getChildAt(0);
        if (actionLayout != null) {
            ViewGroup.LayoutParams layoutParams = actionLayout.getLayoutParams();
            // The height is 47dp converted to pixels for the screen's density.
            layoutParams.height = DensityUtil.dip2px(this, 47);
        }
        // The adapter is created only to reuse its action-button rendering. With this activity as
        // its callback, button presses arrive at the onClick methods below.
        ShopOrderAdapter adapter = new ShopOrderAdapter(this, null);
        adapter.setCallBack(this);
        adapter.showOrderAction(mActionContainer, mOrder, 1);
    }

    private void showOrderGoods() {
        // Removing the old rows first keeps a reload from duplicating the goods list. An empty
        // goods list leaves the container empty.
        mGoodsContainer.removeAllViews();
        for (int i = 0; i < mOrder.getOrder_goods().size(); i++) {
            View itemLayout = LayoutInflater.from(this).inflate(R.layout.my_orders_goods_item, null);
            // Declared final so the click listener created below can capture this item.
            final OrderGoods order_goods = mOrder.getOrder_goods().get(i);
            ImageView goodsImg = itemLayout.findViewById(R.id.goods_img);
            TextView goodsNameText = itemLayout.findViewById(R.id.tv_goods_name);
            TextView goodsStyleText = itemLayout.findViewById(R.id.tv_goods_style);
            TextView goodsPriceText = itemLayout.findViewById(R.id.tv_goods_price);
            TextView goodsNumText = itemLayout.findViewById(R.id.tv_goods_num);
            BaseUtils.glide(order_goods.getGoods_img(), goodsImg);
            goodsNameText.setText(order_goods.getGoods_name());
            TextView refundTypeText = itemLayout.findViewById(R.id.tv_refund_type);
            int status = order_goods.getStatus();
            // Item status 3, 4 and 5 each set their own label. Any other status leaves the label
            // as the row layout defines it.
            if (status == 3) {
                refundTypeText.setText("申请退款");
            } else if (status == 4) {
                refundTypeText.setText("拒绝退款");
            } else if (status == 5) {
                refundTypeText.setText("退款完成");
            }

            // Both specs empty shows the default label. Otherwise the filled ones are quoted after
            // the selected prefix: spec1 "Red" alone gives 已选择"Red", and spec1 "Red" with spec2
            // "L" gives 已选择"Red-L".
            goodsStyleText.setText(TextUtils.isEmpty(order_goods.getSpec1_info()) &&
                    TextUtils.isEmpty(order_goods.getSpec2_info()) ? "默认" :
                    (TextUtils.isEmpty(order_goods.getSpec1_info()) ? ("已选择\"" + order_goods.getSpec2_info() + "\"") :
                            (TextUtils.isEmpty(order_goods.getSpec2_info()) ? ("已选择\"" + order_goods.getSpec1_info() + "\"") :
                                    ("已选择\"" + order_goods.getSpec1_info() + "-" + order_goods.getSpec2_info() + "\""))));
            goodsPriceText.setText("￥" + order_goods.getGoods_price());
            goodsNumText.setText("x" + order_goods.getNum());
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only a union item with a non-zero union goods id checks the union endpoint.
                    // Every other item opens the plain goods detail directly.
                    if (OrderType.UNION.getValue().equals(order_goods.getType()) && order_goods.getUnion_goods_id() != 0) {
                        showProgress();
                        ApiClient.getUnionApi().getGoodsInfo(ApiClient.toMap(new String[][]{
                                        {"goods_id", order_goods.getUnion_goods_id() + ""},
                                        {"token", BaseApp.isLogin() ? getToken() : ""},
                                }),
                                new Callback<Result<UnionGoods>>() {
                                    @Override
                                    public void success(Result<UnionGoods> result, Response response) {
                                        // The progress shown before the request is hidden on both
                                        // success and failure.
                                        showContent();
                                        // An ok result opens the union detail with both ids. A
                                        // non-ok result falls back to the plain goods detail.
                                        if (result.isOk()) {
                                            UnionGoodsDetailActivity.start(ShopOrderDetailActivity.this,
                                                    order_goods.getUnion_goods_id(),
                                                    order_goods.getGoods_id());
                                        } else {
                                            GoodsDetailActivity.start(ShopOrderDetailActivity.this,
                                                    order_goods.getGoods_id());
                                        }
                                    }

                                    @Override
                                    public void failure(RetrofitError error) {
                                        showContent();
                                        // A network failure also falls back to the plain goods
                                        // detail, so a tap always opens some product screen.
                                        GoodsDetailActivity.start(ShopOrderDetailActivity.this,
                                                order_goods.getGoods_id());
                                    }
                                });
                    } else {
                        GoodsDetailActivity.start(ShopOrderDetailActivity.this, order_goods.getGoods_id());
                    }
                }
            });
            mGoodsContainer.addView(itemLayout);
        }
    }

    /**
     * Reads mOrder, so it relies on a completed load. The phone target and the customer-service
     * target both offer a call to the order's mobile number.
     */
    @OnClick({R.id.store_name_layout, R.id.phone_layout, R.id.customer_service_layout, R.id.chat_container})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.store_name_layout:
                ShopDetailActivity.start(this, mOrder.getShop_id());
                break;
            case R.id.phone_layout:
                BaseUtils.showCallDialog(this, mOrder.getMobile());
                break;
            case R.id.customer_service_layout:
                BaseUtils.showCallDialog(this, mOrder.getMobile());
                break;
            default:
                break;
        }
    }

    /**
     * Compares the status against each constant in turn. CANCEL and REFUND share one image, and a
     * null or unlisted status gets the same image as EVALUATED.
     */
    private int getStatusImg(ShopOrderStatus status) {
        if (status == ShopOrderStatus.WAIT_PAY) {
            return R.drawable.ico_seller_daifukuan;
        } else if (status == ShopOrderStatus.WAIT_DELIVER) {
            return R.drawable.ico_seller_daifahuo_wfk;
        } else if (status == ShopOrderStatus.WAIT_DELIVERY) {
            return R.drawable.ico_seller_yifahuo;
        } else if (status == ShopOrderStatus.FINISH) {
            return R.drawable.ico_seller_yifahuo_wfk;
        } else if (status == ShopOrderStatus.EVALUATED) {
            return R.drawable.ico_yipingjia_new;
        } else if (status == ShopOrderStatus.CANCEL) {
            return R.drawable.ico_seller_quxiao;
        } else if (status == ShopOrderStatus.REFUND) {
            return R.drawable.ico_seller_quxiao;
        } else {
            return R.drawable.ico_yipingjia_new;
        }
    }

    /**
     * Receives sticky UIEvent posts on the main thread once registered, including the latest one
     * posted earlier, and passes them to the base handler.
     */
    @Override
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UIEvent messageEvent) {
        super.onMessageEvent(messageEvent);
    }

    /**
     * Opens an input dialog for a new pay amount and sends it with changeMoney for the given
     * order.
     */
    @Override
    public void onClickRewriteMoney(final Order order, final int position) {
        mDialog = new AlertDialog.Builder(this).setTitle("改价").setMessage("请输入金额")
                .setView(R.layout.input_decimal_layout)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // mDialog is read when the button is pressed, by which time show() has
                        // returned and assigned it.
                        EditText editText = mDialog.findViewById(R.id.total_amount_num);
                        final String reWritePrice = editText.getText().toString().trim();
                        // An AlertDialog button dismisses the dialog after its listener runs, so
                        // on empty input the user sees the error toast and must open the dialog
                        // again.
                        if (TextUtils.isEmpty(reWritePrice)) {
                            showToastError("请输入您要修改的价格");
                            return;
                        }
                        // The trimmed text goes to the server unchanged, and no numeric check is
                        // made on this side.
                        ApiClient.getOrderApi().changeMoney(ApiClient.toMap(new String[][]{
                                {"token", getToken()},
                                {"order_id", order.getId() + ""},
                                {"pay_money", reWritePrice},
                        }), new ApiCallback<Void>() {
                            @Override
                            public void onApiSuccess(Void data) {
                                showToastSuccess("修改成功");
                                hideSoft(mTitle);
                                // Fetches the order again so the new pay amount and its actions
                                // appear.
                                initData();
                            }
                        });
                    }
                }).show();
    }

    @Override
    public void onClickChatBuyer(Order order, int position) {
        // Offers a call to the order's mobile number through the same dialog the phone target
        // uses.
        BaseUtils.showCallDialog(this, order.getMobile());
    }

    @Override
    public void onClickDeliveryOrder(Order order, int position) {
        // The whole Order goes along as an extra, so Order must be Serializable or Parcelable for
        // putExtra to accept it.
        Intent intent = new Intent(getApplicationContext(), PrinterActivity.class);
        intent.putExtra("action_print", order);
        startActivity(intent);
    }

    @Override
    public void onClickViewDeliver(Order order, int position) {
        OrderExpressDetailActivity.start(this, order.getId());
    }

    @Override
    public void onClickRefundDetail(Order order, int position) {
        // The refund screen is opened with the REFUND status and this order's id.
        OrderRefundDetailActivity.start(this, OrderStatus.REFUND, order.getId(), true);
    }

    @Override
    public void onClickViewReview(Order order, int position) {
        AddEvaluateActivity.starter(this, order, true);
    }

    @Override
    public void onItemClick(Order order, int position) {
        // Opens another instance of this screen for the given order, reusing the status this one
        // was started with.
        start(this, mOrderStatus, order.getId());
    }

    @Override
    public void onClickDelete(Order order, int position) {
        // Asks for confirmation first. The first action only dismisses, and the second is shown in
        // QMUI's negative style and performs the delete.
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle("温馨提示")
                .setMessage("您确定要删除该订单吗？")
                .addAction("点错了", (dialog, index) -> dialog.dismiss())
                .addAction(0, "确定", QMUIDialogAction.ACTION_PROP_NEGATIVE, (dialog, index) -> {
                    // The dialog is dismissed before the request, so it is gone whether or not the
                    // call succeeds.
                    dialog.dismiss();
                    ApiClient.getOrderApi().deleteOrder(ApiClient.toMap(new String[][]{
                            {"token", getToken()},
                            {"order_id", order.getId() + ""}
                    }), new ApiCallback<Void>() {
                        @Override
                        public void onApiSuccess(Void data) {
                            showToastSuccess("删除成功");
                            // The screen closes because the order it shows has been deleted.
                            finish();
                        }
                    });
                })
                .create().show();
    }

    @Override
    public void BT_Bind(String name, String address) {

    }

    @Override
    public void BT_NoBind() {

    }

    @Override
    public void BT_NoOpen() {

    }

    @Override
    public void NoBT() {

    }
}
