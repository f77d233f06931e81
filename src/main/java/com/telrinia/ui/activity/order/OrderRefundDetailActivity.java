/*
 * Shows one refund, fetched by order id in initData, and lets the seller or buyer act on it.
 * showInfo fills the fields, then decides which buttons appear from the viewer's role and the
 * refund's status and kind. confirm asks before sending the seller's decision, then calls initData
 * again so the status text and buttons follow the new state.
 */
package com.telrinia.ui.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.telrinia.R;
import com.telrinia.base.BaseActivity;
import com.telrinia.bean.order.RefundInfo;
import com.telrinia.customctrls.CommonTitleBar;
import com.telrinia.customctrls.NoScrollGridView;
import com.telrinia.enumerate.OrderStatus;
import com.telrinia.enumerate.RefundType;
import com.telrinia.network.ApiCallback;
import com.telrinia.network.ApiClient;
import com.telrinia.ui.adapter.order.ImageGridAdapter;
import com.telrinia.util.TimeUtil;

import java.util.Arrays;

/**
 * A refund asked on an order: amount, kind, reason, pictures and state. With isShop the seller
 * agrees to it or refuses it while it waits (Refund/setStatus, status 1 agree, 2 refuse); once a
 * return of goods is agreed, the buyer fills in the return shipment (OrderFillExpressActivity).
 */
public class OrderRefundDetailActivity extends BaseActivity {

    /**
     * Defaults to 0 when the extra is missing, and that value is still sent to the server.
     */
    private int mOrderId;
    private boolean mIsShop;

    public static void start(Activity activity, OrderStatus orderStatus, int orderId, boolean isShop) {
        Intent intent = new Intent(activity, OrderRefundDetailActivity.class);
        intent.putExtra("order_status", orderStatus);
        intent.putExtra("order_id", orderId);
        intent.putExtra("is_shop", isShop);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.order_refund_detail_activity;
    }

    @Override
    protected void initUI() {
        CommonTitleBar title = findViewById(R.id.title);
        setSmartPadding(title);
        title.setLeftTextClickListener(this);
        mOrderId = getIntent().getIntExtra("order_id", 0);
        mIsShop = getIntent().getBooleanExtra("is_shop", false);
        // All three buttons are wired up front; showInfo alone decides which of them can be seen.
        findViewById(R.id.agree_btn).setOnClickListener(v -> confirm("同意退款", 1));
        findViewById(R.id.refuse_btn).setOnClickListener(v -> confirm("拒绝退款", 2));
        findViewById(R.id.return_logistics_btn).setOnClickListener(v -> OrderFillExpressActivity.start(this, mOrderId, false));
    }

    @Override
    protected void initData() {
        ApiClient.getOrderApi().getRefundInfo(ApiClient.toMap(new String[][]{{"token", getToken()},
                {"order_id", mOrderId + ""}}), new ApiCallback<RefundInfo>() {
            @Override
            public void onApiSuccess(RefundInfo info) {
                // A null result shows the error view instead of the content, so the buttons are
                // never revealed.
                if (info == null) {
                    showErrorView("暂无退款信息");
                    return;
                }
                showInfo(info);
            }
        });
    }

    /**
     * add_time is treated as seconds and multiplied by 1000 before formatting, because the time
     * formatter takes milliseconds.
     */
    private void showInfo(RefundInfo info) {
        ((TextView) findViewById(R.id.status_text)).setText(info.getStatus_text());
        ((TextView) findViewById(R.id.order_sn)).setText(String.format("单号：%s", info.getOrder_sn()));
        ((TextView) findViewById(R.id.refund_money)).setText(String.format("退款金额：￥%s", info.getRefund_money()));
        ((TextView) findViewById(R.id.refund_type)).setText(
                RefundType.RETURN_GOODS.getValue().equals(info.getRefund_type()) ? "退款退货" : "仅退款");
        ((TextView) findViewById(R.id.refund_note)).setText(info.getNote());
        ((TextView) findViewById(R.id.refund_time)).setText(
                TimeUtil.transformLongTimeFormat(info.getAdd_time() * 1000L, "yyyy-MM-dd HH:mm:ss"));
        NoScrollGridView grid = findViewById(R.id.grid_view);
        if (!TextUtils.isEmpty(info.getImg())) {
            // The images arrive as one comma-separated string, so "a.jpg,b.jpg" gives two cells.
            // With an empty string the grid gets no adapter.
            grid.setAdapter(new ImageGridAdapter(this, Arrays.asList(info.getImg().split(","))));
        }
        // Agree and refuse are offered only to the seller, and only while the status is 0.
        findViewById(R.id.action_container).setVisibility(mIsShop && info.getStatus() == 0 ? View.VISIBLE : View.GONE);
        // The return shipment entry is for the buyer only, and only once the status is 1 on a
        // return-of-goods refund.
        findViewById(R.id.return_logistics_btn).setVisibility(!mIsShop && info.getStatus() == 1
                && RefundType.RETURN_GOODS.getValue().equals(info.getRefund_type()) ? View.VISIBLE : View.GONE);
        showContent();
    }

    /**
     * The action text serves both as the question and as the confirming button's label.
     */
    private void confirm(String action, int status) {
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle("温馨提示")
                .setMessage("您确定要" + action + "吗？")
                .addAction("点错了", (dialog, index) -> dialog.dismiss())
                .addAction(0, action, QMUIDialogAction.ACTION_PROP_NEGATIVE, (dialog, index) -> {
                    dialog.dismiss();
                    ApiClient.getOrderApi().setRefundStatus(ApiClient.toMap(new String[][]{{"token", getToken()},
                            {"order_id", mOrderId + ""}, {"status", status + ""}}), new ApiCallback<Void>() {
                        @Override
                        public void onApiSuccess(Void data) {
                            showToastSuccess("操作成功");
                            // Reloads the refund so the status text and button visibility reflect
                            // the new status.
                            initData();
                        }
                    });
                })
                .create()
                .show();
    }
}
