/*
 * Shows the delivery tracking for one order. start packs the order id into the "order_id" extra,
 * and initUI reads it back. initData sends the token and order id to the logistics endpoint. On
 * success the callback fills the tracking number, carrier name and a status label, then inflates
 * one row per tracking entry into a vertical container. A null result or an API error shows the
 * same error view instead.
 */
package com.telrinia.ui.activity.order;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.telrinia.R;
import com.telrinia.base.BaseActivity;
import com.telrinia.bean.base.Result;
import com.telrinia.bean.order.LogisticsStatus;
import com.telrinia.customctrls.CommonTitleBar;
import com.telrinia.network.ApiCallback;
import com.telrinia.network.ApiClient;
import com.telrinia.ui.adapter.order.ExpressDetailAdapter;

public class OrderExpressDetailActivity extends BaseActivity {

    @Bind(com.luck.picture.lib.R.id.toolbar)
    CommonTitleBar mToolbar;
    @Bind(R.id.express_img)
    ImageView mExpressImg;
    @Bind(R.id.express_status)
    TextView mExpressStatus;
    @Bind(R.id.tv_express)
    TextView mTvExpress;
    @Bind(R.id.express_id)
    TextView mExpressId;
    @Bind(R.id.express_status_list)
    LinearLayout mExpressList;

    /**
     * Order id from the "order_id" extra, or 0 when the extra is absent; it is sent as its decimal
     * string, so 0 goes out as "0".
     */
    private int mOrderId;

    public static void start(Context context, int orderId) {
        Intent starter = new Intent(context, OrderExpressDetailActivity.class);
        starter.putExtra("order_id", orderId);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.order_express_detial_activity;
    }

    @Override
    protected void initUI() {
        mOrderId = getIntent().getIntExtra("order_id", 0);
        mToolbar.setLeftTextClickListener(this);
    }

    @Override
    protected void initData() {
        ApiClient.getOrderApi().getOrderLogistics(
                ApiClient.toMap(new String[][]{
                        {"token", getToken()},
                        {"order_id", mOrderId + ""},
                }),
                new ApiCallback<LogisticsStatus>() {
                    @Override
                    public void onApiSuccess(LogisticsStatus logisticsStatus) {
                        // Drops the response when the screen is already closing, so no views are
                        // filled on an activity being torn down.
                        if (isFinishing()) return;
                        if (logisticsStatus == null) {
                            showErrorView("暂无物流信息");
                            return;
                        }
                        // An empty or null number leaves the view's layout text in place instead
                        // of blanking it.
                        if (!TextUtils.isEmpty(logisticsStatus.getNumber())) {
                            mExpressId.setText(logisticsStatus.getNumber());
                        }
                        mTvExpress.setText(logisticsStatus.getLogistics());
                        // Status codes "1", "2" and "3" map to in transit, out for delivery and
                        // signed for. Any other value, including null, leaves the label empty.
                        // Calling equals on the literal keeps a null status from throwing.
                        String deliverystatus = "";
                        if ("1".equals(logisticsStatus.getDeliverystatus())) {
                            deliverystatus = "运输中";
                        } else if ("2".equals(logisticsStatus.getDeliverystatus())) {
                            deliverystatus = "派送中";
                        } else if ("3".equals(logisticsStatus.getDeliverystatus())) {
                            deliverystatus = "已签收";
                        }
                        mExpressStatus.setText(deliverystatus);
                        // The adapter is used only as a row factory. getView with null convert
                        // view and parent asks for a row per index, and the rows are appended in
                        // list order. For a list of three entries, indices 0, 1 and 2 give three
                        // rows.
                        ExpressDetailAdapter adapter = new ExpressDetailAdapter(
                                OrderExpressDetailActivity.this, logisticsStatus.getList());
                        for (int i = 0; i < logisticsStatus.getList().size(); i++) {
                            View view = adapter.getView(i, null, null);
                            // Rows are appended without clearing the container, so running this
                            // callback again adds a second copy of the entries.
                            mExpressList.addView(view);
                        }
                    }

                    @Override
                    public void onApiError(Result result) {
                        // Errors and a null result both end in the same error view, so the user
                        // sees no difference between them.
                        showErrorView("暂无物流信息");
                    }
                }
        );
    }
}
