// placeholder until issue 8 lands
package com.telrinia.ui.activity.order;

import android.app.Activity;
import android.content.Intent;

import com.telrinia.base.BaseActivity;
import com.telrinia.enumerate.OrderStatus;

public class OrderRefundDetailActivity extends BaseActivity {
    public static void start(Activity activity, OrderStatus status, int orderId, boolean isShop) {
        Intent intent = new Intent(activity, OrderRefundDetailActivity.class);
        intent.putExtra("order_id", orderId);
        activity.startActivity(intent);
    }
}
