/*
 * Shows the user's balance and links to withdrawing, the withdrawal records and the bank card
 * list. onResume reloads the user info each time the screen is shown. It stores the balance both
 * in the text view and in mBalance, which the withdraw button passes on. The request uses a plain
 * retrofit Callback, so this screen handles a non-ok result and a network failure itself.
 */
package com.telrinia.ui.activity.wallet;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.telrinia.R;
import com.telrinia.base.BaseActivity;
import com.telrinia.bean.base.Result;
import com.telrinia.bean.user.UserInfo;
import com.telrinia.enumerate.Type;
import com.telrinia.network.ApiClient;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 我的钱包: the balance, with withdrawing, the withdrawal records and the bank cards.
 */
public class MineWalletActivity extends BaseActivity {

    private TextView mBalanceText;
    /**
     * Handed to the withdraw screen; it stays "0" until the first successful load, so tapping
     * withdraw before then passes 0.
     */
    private String mBalance = "0";

    public static void start(Activity activity, Type type) {
        activity.startActivity(new Intent(activity, MineWalletActivity.class).putExtra("type", type));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_wallet;
    }

    @Override
    protected boolean hasActionBar() {
        return true;
    }

    @Override
    protected void initUI() {
        setToolbar("我的钱包", true);
        mBalanceText = findViewById(R.id.wallet_balance);
        findViewById(R.id.wallet_withdraw).setOnClickListener(v -> WalletWithDrawActivity.start(this, mBalance));
        findViewById(R.id.wallet_withdraw_list).setOnClickListener(v -> WalletWithDrawListActivity.start(this));
        // false opens the card list for viewing only; tapping a card there returns nothing.
        findViewById(R.id.wallet_bank_list).setOnClickListener(v -> BankListActivity.start(this, false));
    }

    @Override
    protected void onResume() {
        super.onResume();
        ApiClient.getUserApi().getUserInfo(getToken(), new Callback<Result<UserInfo>>() {
            @Override
            public void success(Result<UserInfo> result, Response response) {
                if (result.isOk() && result.getData() != null) {
                    // Two decimal places, e.g. a balance of 12.5 shows as "12.50"; getBalance must
                    // return a floating-point number for %.2f.
                    mBalance = String.format("%.2f", result.getData().getBalance());
                    mBalanceText.setText(mBalance);
                } else {
                    // A non-ok result or an ok result with no data both show the server's message.
                    showToastError(result.getMessage());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                showToastError("网络错误");
            }
        });
    }
}
