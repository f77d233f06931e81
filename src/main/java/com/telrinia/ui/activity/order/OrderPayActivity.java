package com.telrinia.ui.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.telrinia.R;
import com.telrinia.base.BaseActivity;
import com.telrinia.customctrls.CommonTitleBar;
import com.telrinia.enumerate.PayItemType;
import com.telrinia.enumerate.PayType;
import com.telrinia.util.CommonUtil;

/**
 * 支付订单: shows the amount to pay and lets the user choose how. Wallet balance goes on to
 * OrderWalletPayActivity; the other channels are outside payment services this app does not
 * reach, so choosing one only says so.
 */
public class OrderPayActivity extends BaseActivity {

    private RadioGroup mPayTypeGroup;
    private String mPrice;
    private String mOrderSn;
    private PayItemType mPayItemType;

    /**
     * @param price       amount to pay, a plain decimal number (handed on to the wallet payment)
     * @param payItemType what is paid: an order, a group-buy deposit or its balance
     */
    public static void start(Activity activity, String price, String orderSn, String shopName, PayItemType payItemType) {
        Intent intent = new Intent(activity, OrderPayActivity.class);
        intent.putExtra("price", price);
        intent.putExtra("order_sn", orderSn);
        intent.putExtra("shop_name", shopName);
        intent.putExtra("item_type", payItemType);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.order_pay_activity;
    }

    @Override
    protected void initUI() {
        CommonTitleBar title = findViewById(R.id.title);
        setSmartPadding(title);
        title.setLeftTextClickListener(this);

        mPrice = getIntent().getStringExtra("price");
        mOrderSn = getIntent().getStringExtra("order_sn");
        mPayItemType = (PayItemType) getIntent().getSerializableExtra("item_type");

        ((TextView) findViewById(R.id.shop_name_text)).setText(getIntent().getStringExtra("shop_name"));
        ((TextView) findViewById(R.id.order_sn_text)).setText("订单号：" + mOrderSn);
        ((TextView) findViewById(R.id.pay_amount_text)).setText("￥" + mPrice);

        mPayTypeGroup = findViewById(R.id.pay_type_group);
        for (PayType payType : PayType.values()) {
            RadioButton button = new RadioButton(this);
            button.setId(View.generateViewId());
            button.setTag(payType);
            button.setText(PayType.getNameById(payType.getValue()));
            button.setPadding(0, 24, 0, 24);
            mPayTypeGroup.addView(button);
            if (payType == PayType.BALANCE) mPayTypeGroup.check(button.getId());
        }

        findViewById(R.id.pay_btn).setOnClickListener(v -> pay());
    }

    private void pay() {
        if (!CommonUtil.isLeastSingleClick()) return;
        PayType payType = (PayType) findViewById(mPayTypeGroup.getCheckedRadioButtonId()).getTag();
        if (payType == PayType.BALANCE) {
            OrderWalletPayActivity.start(this, mPrice, mOrderSn, mPayItemType);
        } else {
            showToastWarring(PayType.getNameById(payType.getValue()) + "支付暂不可用，请使用余额支付");
        }
    }
}
