/*
 * Edits the nickname for the profile screen. The current value arrives as the "nickname" extra,
 * the clear button follows whether the box has text, and save sends the trimmed text to the
 * server. On success it hands the nickname back with result code 1000, posts a sticky refresh
 * event and finishes; otherwise it stays open with the text kept.
 */
package com.telrinia.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telrinia.R;
import com.telrinia.base.BaseActivity;
import com.telrinia.bean.base.Result;
import com.telrinia.customctrls.CommonTitleBar;
import com.telrinia.event.UIEvent;
import com.telrinia.network.ApiClient;
import com.telrinia.util.PrefereUtils;

import org.greenrobot.eventbus.EventBus;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 个人信息昵称
 */
public class PersonalInformationSingleDataActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.title)
    CommonTitleBar title;
    @Bind(R.id.single_data_edit_text)
    EditText single_data_edit_text;
    @Bind(R.id.single_data_delete)
    LinearLayout single_data_delete;
    @Bind(R.id.single_data_save_btn)
    Button single_data_save_btn;

    /**
     * Sets the layout and binds views here. Binding must come before setSmartPadding, initData and
     * initEvent, which all use the bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_information_single_data_acticity);
        ButterKnife.bind(this);
        setSmartPadding(title);
        initView();
        initData();
        initEvent();
    }

    private void initEvent() {
        title.setTitleText(getResources().getString(R.string.nickname));
        title.setLeftTextClickListener(v -> finish());
        // Added after initData's setText, so the prefilled text does not pass through the watcher
        // and the clear button starts with the layout's visibility.
        single_data_edit_text.addTextChangedListener(textWatch);
        single_data_delete.setOnClickListener(this);
        single_data_save_btn.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        Intent in = getIntent();
        single_data_edit_text.setText(in.getStringExtra("nickname"));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.single_data_save_btn://保存
                saveNickName();
                break;
            case R.id.single_data_delete://清空编辑框
                // Emptying the box fires the watcher, which hides this clear button.
                single_data_edit_text.setText("");
                break;
        }
    }

    //保存用户名称
    private void saveNickName() {
        String nickname = single_data_edit_text.getText().toString().trim();
        // Whitespace-only input trims to empty and is rejected before any request or dialog.
        if (nickname == null || nickname.equals("")) {
            showToastError("昵称不能为空");
            return;
        }
        getProgressDialog().show();
        // The token comes from PrefereUtils here, whereas the profile screen uses getToken().
        ApiClient.getUserApi().setUserNickName(PrefereUtils.getInstance().getToken(), nickname, new Callback<Result<Void>>() {
            @Override
            public void success(Result<Void> voidResult, Response response) {
                if (voidResult.isOk()) {
                    // The caller reads this in onActivityResult by result code 1000. Sticky
                    // UIEvent REFRESH_USER_INFO is the same event posted after an avatar change.
                    Intent in = new Intent(PersonalInformationSingleDataActivity.this, PersonalInformationActivity.class);
                    in.putExtra("nickname", nickname);
                    setResult(1000, in);
                    EventBus.getDefault().postSticky(new UIEvent(UIEvent.REFRESH_USER_INFO));
                    finish();
                } else {
                    showToastError(voidResult.getMessage());
                }
                // Also runs after finish(). For a reply that is not ok, the dialog closes and the
                // editor stays open for another try.
                dismissProgressDialog();
            }

            @Override
            public void failure(RetrofitError error) {
                // A network failure only closes the dialog, with no message, and keeps the editor
                // open.
                dismissProgressDialog();
            }
        });
    }

    //编辑框文字监听
    TextWatcher textWatch = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Checks the full untrimmed text, so spaces alone still show the clear button.
            if (s.toString().length() > 0) {  //如果编辑框内有文字或长度大于0
                single_data_delete.setVisibility(View.VISIBLE);
            } else {
                single_data_delete.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private void initView() {
    }
}
