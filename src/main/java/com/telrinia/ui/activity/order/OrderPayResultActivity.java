/*
 * Confirms a finished payment, with wording chosen by what was paid: a group-buy deposit, its
 * balance, or anything else. The only action leaves for the home page.
 */
package com.telrinia.ui.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.telrinia.R;
import com.telrinia.base.BaseActivity;
import com.telrinia.enumerate.PayItemType;
import com.telrinia.global.BaseApp;

/**
 * 支付结果: shown once a payment went through; back to the home page from here.
 */
public class OrderPayResultActivity extends BaseActivity {

    public static void start(Activity context, PayItemType payItemType) {
        Intent intent = new Intent(context, OrderPayResultActivity.class);
        intent.putExtra("item_type", payItemType);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.order_pay_result_activity;
    }

    @Override
    protected boolean hasActionBar() {
        return true;
    }

    @Override
    protected void initUI() {
        setToolbar("支付结果", false);
        // UNIONPRE shows the deposit text and UNIONLAST the balance text. Any other type,
        // including a missing extra (null), falls through to plain 支付成功.
        PayItemType type = (PayItemType) getIntent().getSerializableExtra("item_type");
        ((TextView) findViewById(R.id.pay_result_text)).setText(
                type == PayItemType.UNIONPRE ? "定金支付成功" : type == PayItemType.UNIONLAST ? "尾款支付成功" : "支付成功");
        findViewById(R.id.back_home_btn).setOnClickListener(v -> BaseApp.backHome());
    }
}
