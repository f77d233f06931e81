/*
 * Collects a cancellation reason for one order passed in as a parcelable extra and sends it as the
 * note of a CANCEL status update. The button first rejects blank input. On success the screen
 * shows a toast, posts a sticky ORDER_CANCLE event for the order list and closes itself.
 */
package com.telrinia.ui.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.telrinia.R;
import com.telrinia.base.BaseActivity;
import com.telrinia.bean.order.Order;
import com.telrinia.customctrls.CommonTitleBar;
import com.telrinia.enumerate.OrderAction;
import com.telrinia.event.UIEvent;
import com.telrinia.network.ApiCallback;
import com.telrinia.network.ApiClient;

import org.greenrobot.eventbus.EventBus;

public class OrderCancelReasonActivity extends BaseActivity {

    @Bind(R.id.title)
    CommonTitleBar mTitle;
    @Bind(R.id.input_text)
    EditText mInputText;
    @Bind(R.id.order_sn)
    TextView mOrderSn;

    public static void start(Activity activity, Order order) {
        Intent intent = new Intent(activity, OrderCancelReasonActivity.class);
        intent.putExtra("data", order);
        activity.startActivity(intent);
    }

    private Order mOrder;

    @Override
    protected int getLayoutId() {
        return R.layout.order_cancel_reason_activity;
    }

    @Override
    protected void initUI() {
        setSmartPadding(mTitle);
        // The order extra is required and is read under the same key start uses; the order-number
        // line below reads it at once.
        mOrder = getIntent().getParcelableExtra("data");
        mTitle.setLeftTextClickListener(this);
        mOrderSn.setText(String.format("单号：%s", mOrder.getOrder_sn()));
    }


    private void cancelOrder() {
        // Progress is shown before the request, and on success the screen finishes.
        showProgress();
        ApiClient.getOrderApi().updateOrderStatus(
                ApiClient.toMap(
                        new String[]{"token", getToken()},
                        new String[]{"order_id", mOrder.getId() + ""},
                        new String[]{"handle", OrderAction.CANCEL.getValue()},
                        new String[]{"note", mInputText.getText().toString().trim()}
                ),
                new ApiCallback<Void>() {
                    @Override
                    public void onApiSuccess(Void aVoid) {
                        showToastSuccess("取消成功");
                        // Posted sticky so MyOrdersActivity still receives ORDER_CANCLE after this screen
                        // finishes. That subscriber removes it.
                        EventBus.getDefault().postSticky(new UIEvent(UIEvent.ORDER_CANCLE));
                        finish();
                    }
                }
        );
    }

    @OnClick(R.id.next_step_btn)
    public void onViewClicked() {
        // Trimming first means input of only spaces counts as empty and shows the error toast
        // instead of sending a request.
        if (TextUtils.isEmpty(mInputText.getText().toString().trim())) {
            showToastError("请输入取消原因");
            return;
        }
        cancelOrder();
    }
}
