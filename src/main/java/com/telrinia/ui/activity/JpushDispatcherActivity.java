package com.telrinia.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.telrinia.enumerate.OrderStatus;
import com.telrinia.ui.activity.order.MyOrderDetailActivity;
import com.telrinia.enumerate.ShopOrderStatus;
import com.telrinia.ui.activity.order.ShopOrderDetailActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opens the screen a tapped push names, then closes. JPushReceiver hands on the push's extras; the
 * JSON in JPushInterface.EXTRA_EXTRA names an order: {"order_id":12,"status":"1","is_shop":1}, where
 * is_shop 1 marks the seller's notices (您有新的订单,请及时处理) and status is the order's status code.
 * An order opens its detail screen, the seller's or the buyer's; any other push opens the home page.
 */
public class JpushDispatcherActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JSONObject extra = extra(getIntent().getExtras());
        int orderId = extra.optInt("order_id");
        String status = extra.optString("status");
        if (orderId > 0 && extra.optInt("is_shop") == 1) {
            ShopOrderStatus shopStatus = null;
            for (ShopOrderStatus s : ShopOrderStatus.values()) {
                if (s.getValue().equals(status)) shopStatus = s;
            }
            ShopOrderDetailActivity.start(this, shopStatus, orderId);
        } else if (orderId > 0) {
            OrderStatus orderStatus = null;
            for (OrderStatus s : OrderStatus.values()) {
                if (s.getValue().equals(status)) orderStatus = s;
            }
            MyOrderDetailActivity.start(this, orderStatus, orderId);
        } else {
            MainActivity.start(this);
        }
        finish();
    }

    private static JSONObject extra(Bundle bundle) {
        String json = bundle == null ? null : bundle.getString(JPushInterface.EXTRA_EXTRA);
        try {
            return json == null || json.isEmpty() ? new JSONObject() : new JSONObject(json);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
