/*
 * Collects the card holder's name, the bank name and the card number, and sends them to add a bank
 * card. On success it posts a UIEvent ADD_BANK_SUCCESS on the default EventBus and closes. If a
 * field is missing it shows a toast and sends nothing.
 */
package com.telrinia.ui.activity.wallet;

import android.text.TextUtils;
import android.widget.EditText;

import com.telrinia.R;
import com.telrinia.base.BaseActivity;
import com.telrinia.event.UIEvent;
import com.telrinia.network.ApiCallback;
import com.telrinia.network.ApiClient;

import org.greenrobot.eventbus.EventBus;

/**
 * 添加银行卡: card holder, bank and card number.
 */
public class WalletAddCardStepOneActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_bank_card;
    }

    @Override
    protected boolean hasActionBar() {
        return true;
    }

    @Override
    protected void initUI() {
        setToolbar("添加银行卡", true);
        findViewById(R.id.add_card_confirm).setOnClickListener(v -> submit());
    }

    private void submit() {
        String name = text(R.id.add_card_realname);
        String bank = text(R.id.add_card_bank_name);
        String no = text(R.id.add_card_bank_no);
        // All three are required; the text is trimmed first, so a field of only spaces counts as
        // empty.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(bank) || TextUtils.isEmpty(no)) {
            showToastError("请填写完整的银行卡信息");
            return;
        }
        ApiClient.getUserApi().addBank(ApiClient.toMap(
                new String[]{"token", getToken()},
                new String[]{"realname", name},
                new String[]{"bank_name", bank},
                new String[]{"bank_no", no}), new ApiCallback<Void>() {
            @Override
            public void onApiSuccess(Void data) {
                showToastSuccess("添加成功");
                // Subscribers to the default EventBus learn of the new card before this screen
                // finishes.
                EventBus.getDefault().post(new UIEvent(UIEvent.ADD_BANK_SUCCESS));
                finish();
            }
        });
    }

    private String text(int id) {
        // The view with this id must be an EditText; the trimmed text is returned.
        return ((EditText) findViewById(id)).getText().toString().trim();
    }
}
