/*
 * Confirms to the buyer that the refund request went out. Both the 完成 button and the title bar's
 * back lead away from this screen.
 */
package com.telrinia.ui.activity.order;

import android.app.Activity;
import android.content.Intent;

import com.telrinia.R;
import com.telrinia.base.BaseActivity;
import com.telrinia.customctrls.CommonTitleBar;

/**
 * Tells the buyer the refund request was sent; 完成 closes it.
 */
public class OrderRefundResultActivity extends BaseActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, OrderRefundResultActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.order_refund_result_activity;
    }

    @Override
    protected void initUI() {
        CommonTitleBar title = findViewById(R.id.title);
        setSmartPadding(title);
        title.setLeftTextClickListener(this);
        // Closes only this screen, returning to whatever lies beneath it.
        findViewById(R.id.next_step_btn).setOnClickListener(v -> finish());
    }
}
