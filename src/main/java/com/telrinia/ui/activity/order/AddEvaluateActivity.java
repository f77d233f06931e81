// placeholder until issue 8 lands
package com.telrinia.ui.activity.order;

import android.app.Activity;
import android.content.Intent;

import com.telrinia.base.BaseActivity;
import com.telrinia.bean.order.Order;

public class AddEvaluateActivity extends BaseActivity {
    public static void starter(Activity activity, Order order, boolean isShop) {
        activity.startActivity(new Intent(activity, AddEvaluateActivity.class).putExtra("order", order));
    }
}
