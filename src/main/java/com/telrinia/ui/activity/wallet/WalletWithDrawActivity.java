/*
 * Lets the user request a withdrawal from their wallet balance. The balance arrives as an intent
 * extra from start. initData loads the user's bank cards and shows the first one or a no-bank
 * prompt, and onActivityResult swaps in a card chosen in the bank picker. Clicking a payment-type
 * row clears all three checkboxes, checks one, and shows the bank-name field only for the bank
 * type. The confirm button runs commitRequest, which validates the form in a fixed order, posts it
 * through the finance API and finishes the screen on success.
 */
package com.telrinia.ui.activity.wallet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.telrinia.R;
import com.telrinia.base.BaseActivity;
import com.telrinia.bean.base.Page;
import com.telrinia.bean.base.Result;
import com.telrinia.bean.user.BankInfo;
import com.telrinia.customctrls.CommonTitleBar;
import com.telrinia.enumerate.PayType;
import com.telrinia.global.AppConfig;
import com.telrinia.global.ParamKey;
import com.telrinia.network.ApiCallback;
import com.telrinia.network.ApiClient;
import com.telrinia.util.BaseUtils;
import com.telrinia.util.StringUtil;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class WalletWithDrawActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.title)
    CommonTitleBar mTitle;
    @Bind(R.id.bank_img)
    ImageView mBankImg;
    @Bind(R.id.bank_name_text)
    TextView mBankNameText;
    @Bind(R.id.ll_bank)
    LinearLayout mLlBank;
    @Bind(R.id.bank_num_text)
    TextView mBankNumText;
    @Bind(R.id.tv_time)
    TextView tv_time;
    @Bind(R.id.no_bank)
    LinearLayout mNoBank;
    @Bind(R.id.et_withdraw_fee_text)
    EditText mEtWithdrawFeeText;
    @Bind(R.id.layout_bank_name)
    LinearLayout mLayoutBankName;
    @Bind(R.id.et_withdraw_bank_name)
    EditText mEtWithdrawBankName;
    @Bind(R.id.cb_zhifu)
    CheckBox mCbZhifu;
    @Bind(R.id.cb_weixin)
    CheckBox mCbWeixin;
    @Bind(R.id.cb_yinlian)
    CheckBox mCbYinlian;
    @Bind(R.id.et_withdraw_real_name)
    EditText mEtWithdrawRealName;
    @Bind(R.id.et_withdraw_account)
    EditText mEtWithdrawAccount;
    @Bind(R.id.confirm_btn)
    Button confirm_btn;

    /**
     * Card shown in the bank row, taken from the first entry of the bank list or from the picker
     * result; it feeds only the display and is not part of the withdrawal request.
     */
    private BankInfo mSelBankInfo;

    /**
     * Balance as text, from the "balance" extra or "0"; it is both the upper bound checked in
     * commitRequest and the value sent as cash_money.
     */
    private String mBalance;
    /**
     * Created once in initUI; shown while a submission is in flight and dismissed in both
     * callbacks.
     */
    private QMUITipDialog dialog;

    /**
     * The balance is passed as a string under "balance", the same key initUI reads back.
     */
    public static void start(Context context, String balance) {
        Intent intent = new Intent(context, WalletWithDrawActivity.class);
        intent.putExtra("balance", balance);
        context.startActivity(intent);
    }

    @Override
    protected void initUI() {
        setSmartPadding(mTitle);
        mBalance = getIntent().getStringExtra("balance");
        // A missing or empty extra becomes "0" so Double.valueOf in commitRequest gets a number;
        // with "0" any positive amount fails the balance check.
        if (TextUtils.isEmpty(mBalance)) {
            mBalance = "0";
        }
        mTitle.setLeftTextClickListener(this);
        // The title bar's refresh button opens the withdrawal-records list instead of reloading
        // this screen.
        mTitle.setRefreshClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WalletWithDrawListActivity.start(WalletWithDrawActivity.this);
            }
        });
        mEtWithdrawFeeText.addTextChangedListener(new StringUtil.DecimalTextWatcher(mEtWithdrawFeeText, 2));
        // With no loaded config, tv_time keeps whatever text the layout gives it.
        if (AppConfig.config != null) {
            tv_time.setText(AppConfig.config.getWithdrawal_explain());
        }

        dialog = BaseUtils.getTipsDialog(this, "提交中");
    }

    @Override
    protected void initData() {
        ApiClient.getUserApi().getBankList(ApiClient.toMap(
                new String[]{"token", getToken()}),
                new ApiCallback<Page<BankInfo>>() {
                    @Override
                    public void onApiSuccess(Page<BankInfo> data) {
                        // A null page, or a total of zero or less, shows the prompt; otherwise the
                        // first entry of the page's data becomes the selection.
                        if (data == null || data.getTotal() <= 0) {
                            showNoBank();
                        } else {
                            mSelBankInfo = data.getData().get(0);
                            showBankInfo();
                        }
                    }
                });
    }

    private void showNoBank() {
        mNoBank.setVisibility(View.VISIBLE);
    }

    private void showBankInfo() {
        mNoBank.setVisibility(View.GONE);
        mBankNameText.setText(mSelBankInfo.getBank_name());
        String bankNo = mSelBankInfo.getBank_no();
        // Masks the four characters that end four before the end, e.g. "1111222233334444" gives
        // substring(8, 12) = "3333" and displays "11112222****4444".
        mBankNumText.setText(bankNo.replace(
                bankNo.substring(bankNo.length() - 8, bankNo.length() - 4), "****"));
        BaseUtils.glide(mSelBankInfo.getBankimage(),mBankImg);
    }

    /**
     * After any payment-row click exactly one checkbox is checked, because initCheckedState clears
     * all three first; only the yinlian row shows the bank-name field.
     */
    @OnClick({R.id.rl_zhifubao, R.id.ll_bank, R.id.no_bank, R.id.rl_yinlian, R.id.rl_weixin, R.id.confirm_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_bank:
            case R.id.no_bank:
                // The bank row and the no-bank prompt both open the bank list with the same
                // argument.
                BankListActivity.start(this, true);
                break;
            case R.id.rl_zhifubao:
                initCheckedState();
                showBankNameStatus(false);
                mCbZhifu.setChecked(true);
                break;
            case R.id.rl_yinlian:
                initCheckedState();
                showBankNameStatus(true);
                mCbYinlian.setChecked(true);
                break;
            case R.id.rl_weixin:
                initCheckedState();
                showBankNameStatus(false);
                mCbWeixin.setChecked(true);
                break;
            case R.id.confirm_btn:
                commitRequest();
                break;
        }
    }

    private void showBankNameStatus(boolean isShow) {
        mLayoutBankName.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Checks run in this order and stop at the first failure with a toast: amount present, amount
     * above zero, amount not above mBalance, a type chosen, real name, bank name (bank type only),
     * account. E.g. balance "100.00" with amount "150" stops at the third check.
     */
    private void commitRequest() {
        String money = mEtWithdrawFeeText.getText().toString().trim();
        if (TextUtils.isEmpty(money)) {
            showToastError("请输入提现金额");
            return;
        }
        if (Double.valueOf(money) <= 0) {
            showToastError("提现金额大于零");
            return;
        }
        if (Double.valueOf(mBalance) < Double.valueOf(money)) {
            showToastError("提现金额大于您的余额");
            return;
        }
        if (!hasChecked()) {
            showToastError("请选择你要提现的账户类型！");
            return;
        }
        String apply_user_name = mEtWithdrawRealName.getText().toString().trim();
        if (TextUtils.isEmpty(apply_user_name)) {
            showToastError("请输入真实姓名");
            return;
        }
        String bankName = mEtWithdrawBankName.getText().toString().trim();
        // A bank name is required only when the bank type is checked; for the other types an empty
        // value is still sent under "bane_name".
        if (TextUtils.isEmpty(bankName) && mCbYinlian.isChecked()) {
            showToastError("请输入与开户行");
            return;
        }
        String account = mEtWithdrawAccount.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            showToastError("请输入提现账号");
            return;
        }
        // The dialog is shown and the button disabled before the request, so another tap cannot
        // submit again while it is pending.
        dialog.show();
        confirm_btn.setEnabled(false);
        // The key strings are the ones the request sends. getWithDrawType cannot return null here,
        // because hasChecked already passed.
        ApiClient.getFinanceApi().addApply(ApiClient.toMap(
                new String[]{"token", getToken()},
                new String[]{"bane_name", bankName},
                new String[]{"money", money},
                new String[]{"cash_money", mBalance},
                new String[]{"type", getWithDrawType()},
                new String[]{"realname", apply_user_name},
                new String[]{"account", account}), new Callback<Result<Void>>() {
            @Override
            public void success(Result<Void> voidResult, Response response) {
                dialog.dismiss();
                // On success the button stays disabled and the screen finishes; on a rejected
                // result it is re-enabled and the server's message is shown.
                if (voidResult.isOk()) {
                    confirm_btn.setEnabled(false);
                    showToastSuccess(voidResult.getMessage());
                    finish();
                } else {
                    confirm_btn.setEnabled(true);
                    showToastError(voidResult.getMessage());
                    showContent();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                confirm_btn.setEnabled(true);
                dialog.dismiss();
            }
        });

    }

    /**
     * Tests the checkboxes in the order weixin, zhifu, yinlian and returns the first checked
     * type's value, or null when none is checked.
     */
    private String getWithDrawType() {
        if (mCbWeixin.isChecked()) {
            return PayType.WXPAY.getValue();
        } else if (mCbZhifu.isChecked()) {
            return PayType.ALIPAY.getValue();
        } else if (mCbYinlian.isChecked()) {
            return PayType.BANK.getValue();
        }
        return null;
    }

    /**
     * True when any of the three checkboxes is checked; commitRequest relies on it before calling
     * getWithDrawType.
     */
    private boolean hasChecked() {
        return mCbYinlian.isChecked() || mCbWeixin.isChecked() || mCbZhifu.isChecked();
    }

    private void initCheckedState() {
        mCbWeixin.setChecked(false);
        mCbZhifu.setChecked(false);
        mCbYinlian.setChecked(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wallet_withdraw_activity_layout;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with request code REQUEST_CODE_SELECT_BANK_CARD reads the returned bank.
        // Any other result keeps the current selection.
        if (Activity.RESULT_OK == resultCode && requestCode == ParamKey.REQUEST_CODE_SELECT_BANK_CARD) {
            //选择银行成功
            mSelBankInfo = data.getParcelableExtra("data");
            // showBankInfo also hides the no-bank prompt, so a card picked after an empty list
            // replaces the prompt.
            showBankInfo();
        }
    }
}
