/*
 * Lists the user's bank cards and, when opened with is_select true, returns the tapped card to the
 * caller. The list is fetched in onResume, so it reloads whenever the screen comes back to the
 * front, such as after adding a card in WalletAddCardStepOneActivity. Each response clears the
 * rows and rebuilds them. A tap goes through select, which ignores it unless selection was
 * requested.
 */
package com.telrinia.ui.activity.wallet;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrinia.R;
import com.telrinia.base.BaseActivity;
import com.telrinia.bean.base.Page;
import com.telrinia.bean.user.BankInfo;
import com.telrinia.global.ParamKey;
import com.telrinia.network.ApiCallback;
import com.telrinia.network.ApiClient;

/**
 * The user's bank cards; when started to select, a tapped card goes back as "data".
 */
public class BankListActivity extends BaseActivity {

    private LinearLayout mCardList;

    public static void start(Activity activity, boolean isSelect) {
        // The activity is always started for result; the caller only gets a card back when
        // isSelect is true.
        Intent intent = new Intent(activity, BankListActivity.class).putExtra("is_select", isSelect);
        activity.startActivityForResult(intent, ParamKey.REQUEST_CODE_SELECT_BANK_CARD);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bank_list;
    }

    @Override
    protected boolean hasActionBar() {
        return true;
    }

    @Override
    protected void initUI() {
        setToolbar("我的银行卡", true);
        mCardList = findViewById(R.id.bank_card_list);
        findViewById(R.id.add_bank_card).setOnClickListener(
                v -> startActivity(new Intent(this, WalletAddCardStepOneActivity.class)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching in onResume rather than once at creation keeps the list current after returning
        // from the add-card screen.
        ApiClient.getUserApi().getBankList(ApiClient.toMap(new String[]{"token", getToken()}),
                new ApiCallback<Page<BankInfo>>() {
                    @Override
                    public void onApiSuccess(Page<BankInfo> data) {
                        // Rows are rebuilt from scratch on each load, so repeated resumes never
                        // stack duplicates.
                        mCardList.removeAllViews();
                        for (BankInfo card : data.getData()) {
                            TextView row = new TextView(BankListActivity.this);
                            // Padding is in raw pixels, not dp, so it looks smaller on denser
                            // screens.
                            row.setPadding(30, 30, 30, 30);
                            String no = card.getBank_no();
                            // Only the last four characters of the number are shown; the start
                            // index is clamped at 0, so "1234567" gives "4567" and a two-digit
                            // "12" stays "12".
                            row.setText(card.getBank_name() + "  尾号" + no.substring(Math.max(0, no.length() - 4)));
                            row.setOnClickListener(v -> select(card));
                            mCardList.addView(row);
                        }
                    }
                });
    }

    private void select(BankInfo card) {
        // In view-only mode a tap does nothing.
        if (!getIntent().getBooleanExtra("is_select", false)) {
            return;
        }
        // The chosen card goes back under the key "data" with RESULT_OK.
        setResult(RESULT_OK, new Intent().putExtra("data", card));
        finish();
    }
}
