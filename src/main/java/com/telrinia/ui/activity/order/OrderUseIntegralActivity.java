/*
 * Lets the user choose how many reward points to spend on an order, then returns that count and
 * its yuan value to the caller. initUI reads the shop name and the order price from the intent.
 * initData fetches the user's point balance and, only after that, the points rule. showRule uses
 * both to cap the input. onViewClicked checks the entered number against the balance and hands it
 * back through setResult before finishing.
 */
package com.telrinia.ui.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.telrinia.R;
import com.telrinia.base.BaseActivity;
import com.telrinia.bean.user.IntegralRule;
import com.telrinia.bean.user.SignInfo;
import com.telrinia.customctrls.CommonTitleBar;
import com.telrinia.customctrls.view.FaunaEditText;
import com.telrinia.global.ParamKey;
import com.telrinia.network.ApiCallback;
import com.telrinia.network.ApiClient;
import com.telrinia.util.CommonUtil;
import com.telrinia.util.StringUtil;
import com.telrinia.util.ToastUtil;

import java.math.BigDecimal;

public class OrderUseIntegralActivity extends BaseActivity {


    @Bind(R.id.toolbar)
    CommonTitleBar mToolbar;
    @Bind(R.id.integral_text)
    TextView mIntegralText;
    @Bind(R.id.rule_text)
    TextView mRuleText;
    @Bind(R.id.shop_text)
    TextView mShopText;
    @Bind(R.id.integral_num)
    FaunaEditText mIntegralNum;

    private String shopName;
    private double orderPrice;
    /**
     * Set by the balance response; showRule and onViewClicked both read it.
     */
    private SignInfo mSignInfo;
    /**
     * Holds the points rule and stays null until its response arrives, which onViewClicked checks
     * before using it.
     */
    private IntegralRule mData;

    /**
     * Started for a result with request code REQUEST_GET_ORDER_INTEGRAL. On RESULT_OK the caller
     * reads "num" (points) and "price" (their yuan value). The price passed in here caps how many
     * points can be used.
     */
    public static void start(Activity activity, String shopName, double price) {
        Intent intent = new Intent(activity, OrderUseIntegralActivity.class);
        intent.putExtra("shop_name", shopName);
        intent.putExtra("price", price);
        activity.startActivityForResult(intent, ParamKey.REQUEST_GET_ORDER_INTEGRAL);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.order_use_integral_activity;
    }

    @Override
    protected void initUI() {
        setSmartPadding(mToolbar);
        shopName = getIntent().getStringExtra("shop_name");
        // Defaults to 0 when no price was passed, which makes the cap in showRule zero.
        orderPrice = getIntent().getDoubleExtra("price", 0);

        mToolbar.setLeftTextClickListener(this);
        mToolbar.setSearchLeftTextClickListener(this);

    }

    @Override
    protected void initData() {

        ApiClient.getIntegralApi().getMyIntegral(getToken(), new ApiCallback<SignInfo>() {
            @Override
            public void onApiSuccess(SignInfo data) {
                mSignInfo = data;
                showUserIntegral(data);
                // The rule is requested only inside the balance success callback, so mSignInfo is
                // already set when showRule reads it.
                ApiClient.getIntegralApi().getRule(getToken(), new ApiCallback<IntegralRule>() {
                    @Override
                    public void onApiSuccess(IntegralRule data) {
                        mData = data;
                        showRule(mData);
                    }
                });
            }
        });

    }

    private void showUserIntegral(SignInfo data) {

        mIntegralText.setText(data.getIntegral() + "");
    }

    private void showRule(IntegralRule integralRule) {
        // Shows how many points equal one yuan, using the rate exactly as the server sent it.
        mRuleText.setText(String.format("%s积分 = 1.0元", integralRule.getIntegral_rate()));
        mShopText.setText(String.format("在店铺:%s使用积分", shopName));


        // The most points this order can absorb is the order price passed through formatMoney
        // with 2 digits, times the points-per-yuan rate. For example, 12.50 at rate 100 gives
        // 1250.
        BigDecimal bigDecimal = StringUtil.formatMoney(orderPrice, 2).multiply(new BigDecimal(integralRule.getIntegral_rate()));

        int integral = mSignInfo.getIntegral();

        // The hint offers the smaller of the balance and the price cap. With a balance of 800 and
        // a cap of 1250 it reads 800.
        int num_final = integral > bigDecimal.intValue() ? bigDecimal.intValue() : integral;

        mIntegralNum.setHint(String.format("最多使用%s积分", num_final));

        // The watcher is built with the price cap and 0, not with num_final, so the balance is
        // checked again on click.
        mIntegralNum.addTextChangedListener(new CommonUtil.LimitNumTextWatcher(mIntegralNum, bigDecimal.intValue(), 0));
    }


    @OnClick(R.id.btn_next)
    public void onViewClicked() {
        String s = mIntegralNum.getText().toString().trim();
        // An empty field sets result code 0, the value of RESULT_CANCELED, with no data and closes
        // the screen.
        if (TextUtils.isEmpty(s)) {
            setResult(0);

        } else {
            // Until the balance and then the rule have come in there is nothing to check against.
            if (mData == null) {
                return;
            }
            int useNum = Integer.valueOf(s);
            // Asking for more points than the balance shows a toast and keeps the screen open for
            // another try.
            if (useNum > mSignInfo.getIntegral()) {
                ToastUtil.show("积分不足");
                return;
            } else {
                Intent intent = new Intent();
                intent.putExtra("num", useNum);
                // The yuan value is the points divided by the rate, passed through formatMoney
                // with 2 digits. For example, 250 points at rate 100 gives 2.5.
                intent.putExtra("price", StringUtil.formatMoney(useNum / Double.valueOf(mData.getIntegral_rate()),2).doubleValue());
                setResult(RESULT_OK, intent);
            }

        }
       // Reached after an empty field or an accepted number; both early returns skip it and leave
       // the screen open.
       finish();
    }
}
