/*
 * Lets the user choose a carrier and enter a tracking number for an order, then submit them. When
 * is_send is true the order is marked as shipping; when false the data goes to the
 * return-logistics call. The carrier comes from a bottom sheet built by getLogisticsList. The
 * chosen position is stored as the name view's tag and later indexes mLogisticses for the carrier
 * id, so a list must be loaded and an item picked before the first confirm button can submit. The
 * second confirm button submits without a carrier id or number. Success shows a toast and
 * finishes; shipping posts a sticky UI event, and a return sets RESULT_OK.
 */
package com.telrinia.ui.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.telrinia.R;
import com.telrinia.base.BaseActivity;
import com.telrinia.bean.order.Logistics;
import com.telrinia.customctrls.CommonTitleBar;
import com.telrinia.enumerate.OrderAction;
import com.telrinia.event.UIEvent;
import com.telrinia.global.ParamKey;
import com.telrinia.network.ApiCallback;
import com.telrinia.network.ApiClient;
import com.telrinia.util.BaseUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OrderFillExpressActivity extends BaseActivity {

    @Bind(com.luck.picture.lib.R.id.toolbar)
    CommonTitleBar mToolbar;
    @Bind(R.id.express_name_tv)
    TextView mExpressNameTv;
    @Bind(R.id.express_num_et)
    EditText mExpressNumEt;
    @Bind(R.id.confirm_btn)
    Button mConfirmBtn;
    @Bind(R.id.confirm_btn_02)
    Button confirm_btn_02;
    /**
     * Chooses the submit path: true sends updateOrderStatus with the SHIPPING action, false sends
     * returnLogistic.
     */
    private boolean mIsSend;
    /**
     * Null until the first successful list load and replaced on each later load. Sheet positions
     * and the name view's tag index into it.
     */
    List<Logistics> mLogisticses;
    private QMUIBottomSheet logisticsSheet;

    /**
     * Order id and send flag travel as extras and are read back in initUI.
     */
    public static void start(Activity context, int orderId, boolean isSend) {
        Intent starter = new Intent(context, OrderFillExpressActivity.class);
        starter.putExtra("order_id", orderId);
        starter.putExtra("is_send", isSend);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.shop_order_fill_express_activity;
    }

    /**
     * Sent as its decimal string in every request; 0 when the extra is missing.
     */
    private int mOrderId;

    @Override
    protected void initUI() {
        // A missing "is_send" extra falls back to true, so the screen behaves as a shipment by
        // default.
        mIsSend = getIntent().getBooleanExtra("is_send", true);
        mOrderId = getIntent().getIntExtra("order_id", 0);
        mToolbar.setLeftTextClickListener(this);
    }

    @OnClick({R.id.confirm_btn, R.id.express_name_rl,R.id.scan_layout,R.id.confirm_btn_02})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.confirm_btn: {
                // The carrier is checked before the number, so with both empty only the carrier
                // prompt shows.
                if (TextUtils.isEmpty(mExpressNameTv.getText().toString().trim())) {
                    showToastError("请选择物流公司");
                    return;
                }
                String bill = mExpressNumEt.getText().toString().trim();
                if (TextUtils.isEmpty(bill)) {
                    showToastError("请输入物流单号");
                    return;
                }
                if (mIsSend) {
                    // The tag is the sheet position as an Integer. Picking the third carrier
                    // stores 2, so mLogisticses.get(2).getId() is sent, and that id is sent as its
                    // decimal string.
                    int logisticsId = mLogisticses.get((Integer) mExpressNameTv.getTag()).getId();
                    ApiClient.getOrderApi().updateOrderStatus(
                            ApiClient.toMap(new String[][]{
                                    {"token", getToken()},
                                    {"order_id", mOrderId + ""},
                                    {"handle", OrderAction.SHIPPING.getValue()},
                                    {"logistics_id", logisticsId + ""},
                                    {"logistics_no", bill}
                            }),
                            new ApiCallback<Void>() {
                                @Override
                                public void onApiSuccess(Void v) {
                                    showToastSuccess("发货成功");
                                    // Posted sticky so a subscriber that registers after this
                                    // screen closes still receives the delivery event.
                                    EventBus.getDefault().postSticky(new UIEvent(UIEvent.ORDER_DELEVREY));
                                    finish();
                                }
                            });
                } else {
                    // The return path looks up the id the same way and also sends the carrier name
                    // exactly as displayed.
                    int logisticsId = mLogisticses.get((Integer) mExpressNameTv.getTag()).getId();
                    ApiClient.getOrderApi().returnLogistic(ApiClient.toMap(new String[][]{
                            {"token", getToken()},
                            {"order_id", mOrderId + ""},
                            {"logistics_id", logisticsId + ""},
                            {"logistics_name", mExpressNameTv.getText().toString()},
                            {"logistics_no", bill}
                    }), new ApiCallback<Void>() {
                        @Override
                        public void onApiSuccess(Void aVoid) {
                            showToastSuccess("发货成功");
                            // The result is set before finish so it is delivered with the closing
                            // activity.
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
                }
            }
            break;
            // This button skips both checks. It sends empty strings for the carrier id and number.
            // The return path still sends whatever carrier name is on screen, which may be empty.
            case R.id.confirm_btn_02: {
                if (mIsSend) {
                    // Only the shipping path shows progress here; the return path below starts its
                    // request without it.
                    showProgress();
                    ApiClient.getOrderApi().updateOrderStatus(
                            ApiClient.toMap(new String[][]{
                                    {"token", getToken()},
                                    {"order_id", mOrderId + ""},
                                    {"handle", OrderAction.SHIPPING.getValue()},
                                    {"logistics_id", ""+""},
                                    {"logistics_no", ""+""}
                            }),
                            new ApiCallback<Void>() {
                                @Override
                                public void onApiSuccess(Void v) {
                                    showToastSuccess("发货成功");
                                    // Same outcome as the validated shipping submit: toast, sticky
                                    // delivery event, then close.
                                    EventBus.getDefault().postSticky(new UIEvent(UIEvent.ORDER_DELEVREY));
                                    finish();
                                }
                            });
                } else {
                    ApiClient.getOrderApi().returnLogistic(ApiClient.toMap(new String[][]{
                            {"token", getToken()},
                            {"order_id", mOrderId + ""},
                            {"logistics_id", ""+""},
                            {"logistics_name", mExpressNameTv.getText().toString()},
                            {"logistics_no", ""+""}
                    }), new ApiCallback<Void>() {
                        @Override
                        public void onApiSuccess(Void aVoid) {
                            showToastSuccess("发货成功");
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
                }
            }
            break;
            case R.id.express_name_rl: {
                // Each tap reloads the carrier list and builds a new sheet, so the choices always
                // reflect the latest server list.
                getLogisticsList();
            }
            break;
            case R.id.scan_layout: {
                // onActivityResult handles results with request code REQUEST_CAPTCHER_QRCODE and
                // writes the scanned text into the number field.
                BaseUtils.captcherQrCOde(this);

            }
            break;
        }
    }

    /**
     * Shows progress, then on success restores the content view, stores the list and opens a
     * centered bottom sheet. The sheet has a cancel button and one item per carrier, in list
     * order.
     */
    private void getLogisticsList() {
        showProgress();
        ApiClient.getOrderApi().getLogisticsList(new ApiCallback<List<Logistics>>() {
            @Override
            public void onApiSuccess(List<Logistics> data) {
                showContent();
                mLogisticses = data;
                ArrayList<String> options = getPickData();
                QMUIBottomSheet.BottomListSheetBuilder builder = new QMUIBottomSheet.BottomListSheetBuilder(OrderFillExpressActivity.this)
                        .setGravityCenter(true)
                        .setAddCancelBtn(true)
                        .setTitle("选择物流")
                        .setOnSheetItemClickListener((dialog, itemView, position, tag) -> {
                            // The sheet position indexes mLogisticses directly, which holds
                            // because getPickData adds names in the same order as the list.
                            mExpressNameTv.setText(mLogisticses.get(position).getLogistics());
                            // the selected index is kept as tag to look up the logistics id later
                            mExpressNameTv.setTag(position);
                            dialog.dismiss();
                        });
                // Items are added in option order, keeping sheet position i equal to list index i.
                for (int i = 0; i < options.size(); i++) {
                    builder.addItem(options.get(i));
                }
                builder.build().show();
            }
        });
    }

    /**
     * Returns carrier names in list order; an empty list gives an empty sheet. It reads
     * mLogisticses, so it must run after the list is stored.
     */
    final ArrayList<String> getPickData() {
        ArrayList<String> options = new ArrayList();
        for (int i = 0; i < mLogisticses.size(); i++) {
            options.add(mLogisticses.get(i).getLogistics());
        }
        return options;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result with request code REQUEST_CAPTCHER_QRCODE is handled. result_type 1 carries the scanned
        // text, 2 means parsing failed, and any other value is ignored.
        if (resultCode == RESULT_OK && requestCode == ParamKey.REQUEST_CAPTCHER_QRCODE) {
            // A result without extras is ignored silently.
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            if (bundle.getInt("result_type") == 1) {
                String qrresult = bundle.getString("result_string");
                // The scanned text replaces anything already typed in the number field.
                mExpressNumEt.setText(qrresult);
            } else if (bundle.getInt("result_type") == 2) {
                // A failed parse leaves the number field unchanged.
                showToastError("解析二维码失败");
            }
        }
    }

}
