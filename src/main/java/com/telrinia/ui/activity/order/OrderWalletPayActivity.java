/*
 * Shows the wallet balance, the bill amount and what would remain, then pays the order from the
 * balance. start passes the amount as a string, together with the order number and the item type.
 * initUI reads these back, and initData fetches the user's info to fill in the three amounts. The
 * confirm button sends the balance payment and opens the result screen on success.
 */
package com.telrinia.ui.activity.order;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.telrinia.R;
import com.telrinia.base.BaseActivity;
import com.telrinia.bean.user.UserInfo;
import com.telrinia.customctrls.CommonTitleBar;
import com.telrinia.enumerate.PayItemType;
import com.telrinia.enumerate.PayType;
import com.telrinia.network.ApiCallback;
import com.telrinia.network.ApiClient;
import com.telrinia.util.CommonUtil;
import com.telrinia.util.StringUtil;

public class OrderWalletPayActivity extends BaseActivity {
    @Bind(R.id.title)
    CommonTitleBar mTitle;
    @Bind(R.id.wallet_total_money)
    TextView mWalletTotalMoney;
    @Bind(R.id.bill_money)
    TextView mBillMoney;
    @Bind(R.id.wallet_left_money)
    TextView mWalletLeftMoney;
    // 订单号
    private String mOrderSn;
    // 支付金额
    private String mPrice;
    private PayItemType mPayItemType;

    @Override
    protected int getLayoutId() {
        return R.layout.wallet_pay_activity;
    }

    public static void start(Context context, String price, String orderSn, PayItemType payItemType) {
        Intent intent = new Intent(context, OrderWalletPayActivity.class);
        intent.putExtra("order_sn", orderSn);
        intent.putExtra("price", price);
        // The PayItemType goes in as a Serializable extra and initUI casts it back.
        intent.putExtra("item_type", payItemType);
        context.startActivity(intent);
    }

    @Override
    protected void initUI() {
        setSmartPadding(mTitle);
        mOrderSn = getIntent().getStringExtra("order_sn");
        mPrice = getIntent().getStringExtra("price");
        mPayItemType = (PayItemType) getIntent().getSerializableExtra("item_type");

        mTitle.setLeftTextClickListener(this);

    }

    @Override
    protected void initData() {
        ApiClient.getUserApi().getUserInfo(getToken(), new ApiCallback<UserInfo>() {
            @Override
            public void onApiSuccess(UserInfo data) {
                calculateOrder(data);
            }
        });


    }

    private void calculateOrder(UserInfo data) {
        //钱包数额
        mWalletTotalMoney.setText(String.valueOf(StringUtil.formatMoney(data.getBalance())));
        // 账单数额
        mBillMoney.setText(mPrice);

        // The price string is parsed with Double.valueOf. A balance of 50 and a price of "30.5"
        // leaves 19.5, and a price above the balance gives a negative figure that is shown as is.
        double leftMoney = data.getBalance() - Double.valueOf(mPrice);
        // 剩余数额
        mWalletLeftMoney.setText(String.valueOf(StringUtil.formatMoney(leftMoney)));
    }

    @OnClick(R.id.confirm_pay_btn)
    public void onViewClicked() {
        // Returns without paying whenever CommonUtil.isLeastSingleClick reports false.
        if (!CommonUtil.isLeastSingleClick()) return;
        // Pays with the balance pay type, the item type's value and the order number. After
        // success this screen itself is not finished; it only opens the result activity.
        ApiClient.getOrderApi().payByBalance(getToken(), PayType.BALANCE.getValue(), mPayItemType.getValue(), mOrderSn, new ApiCallback<Void>() {
            @Override
            public void onApiSuccess(Void data) {
                showToastSuccess("支付成功");
                //启动支付结果返回的acitivity
                OrderPayResultActivity.start(OrderWalletPayActivity.this,mPayItemType);
            }
        });

    }
}
