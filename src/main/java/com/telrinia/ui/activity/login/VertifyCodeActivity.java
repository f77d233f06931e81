/*
 * Logs in with a phone number and an SMS code. The code button calls UserUtils.getVerifyInfo with
 * type "login", and on success starts a countdown: a Timer thread sends a TIMER message each
 * second, and the main-thread handler updates and disables the button until time runs out. The
 * login button checks both fields and calls verifylogin. On code 200 it saves the account without
 * a password, posts a sticky LOGIN_SUCCESS event, opens MainActivity, stores the returned city and
 * closes.
 */
package com.telrinia.ui.activity.login;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.telrinia.R;
import com.telrinia.base.BaseActivity;
import com.telrinia.bean.LoginResponse;
import com.telrinia.customctrls.CommonTitleBar;
import com.telrinia.event.UIEvent;
import com.telrinia.global.BaseApp;
import com.telrinia.network.ApiClient;
import com.telrinia.ui.Utils.UserUtils;
import com.telrinia.ui.activity.MainActivity;
import com.telrinia.util.BaseUtils;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 手机号 + 短信验证码登录。成功后与 LoginActivity 一样保存登录信息（无密码）并进入主界面。
 */
public class VertifyCodeActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.title)
    CommonTitleBar title;
    @Bind(R.id.user_mobile_text)
    EditText user_mobile_text;
    @Bind(R.id.verify_code_text)
    EditText verify_code_text;
    @Bind(R.id.verify_code_image)
    TextView verify_code_image;
    @Bind(R.id.login_activity_btn)
    Button login_activity_btn;
    /**
     * Created again by startTimer after each successful code request; cancelled when the countdown
     * ends or the screen is destroyed.
     */
    Timer timer;
    /**
     * The message code for a countdown tick, sent by the timer and matched by the handler.
     */
    public static int TIMER = 1;
    private String phone;
    /**
     * Seconds left before another code can be requested; reset to 59 when the countdown ends.
     */
    private int total = 59;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vertify_code;
    }

    @Override
    protected void initUI() {
        setSmartPadding(title);
        title.setLeftTextClickListener(v -> finish());
        user_mobile_text.setText(getUserPhone());
        verify_code_image.setOnClickListener(this);
        login_activity_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.verify_code_image:
                getVertifyCode();
                break;
            case R.id.login_activity_btn:
                login();
                break;
        }
    }

    /**
     * Stores the trimmed number in phone for both the code request and login; it checks only for
     * emptiness and a minimum of 11 characters, so a 10-digit entry is rejected.
     */
    private boolean checkPhone() {
        phone = user_mobile_text.getText().toString().trim();
        if (TextUtils.isEmpty(phone) || phone.length() < 11) {
            showToastError("请输入正确的手机号码");
            return false;
        }
        return true;
    }

    private void getVertifyCode() {
        if (!checkPhone()) {
            return;
        }
        getProgressDialog().show();
        // The countdown starts only when the code was sent, and the progress dialog closes in both
        // cases.
        UserUtils.getVerifyInfo(phone, "login", (isSuccess, loginResponse, message) -> {
            if (isSuccess) {
                showToastSuccess("验证码已经发送");
                startTimer();
            } else {
                showToastError(message);
            }
            dismissProgressDialog();
        });
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == TIMER) {
                // Skips ticks once the bound view has been cleared.
                if (verify_code_image == null) {
                    return;
                }
                // Traced: the first tick, 1 s after sending, turns 59 into 58 and shows "58秒后重试";
                // once total reaches 0 the next tick enables the button again, so it stays
                // disabled for about a minute.
                if (total <= 0) {
                    total = 59;
                    verify_code_image.setEnabled(true);
                    verify_code_image.setTextColor(getResources().getColor(R.color.white));
                    verify_code_image.setText("重新发送");
                    timer.cancel();
                } else {
                    verify_code_image.setEnabled(false);
                    verify_code_image.setTextColor(getResources().getColor(R.color.hint_color));
                    total--;
                    verify_code_image.setText(total + "秒后重试");
                }
            }
        }
    };

    private void startTimer() {
        timer = new Timer();
        // The first tick comes after 1000 ms and then every 1000 ms until cancelled.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(TIMER);
            }
        }, 1000, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the ticks when the screen goes; timer is still null if no code was ever sent.
        if (timer != null) {
            timer.cancel();
        }
    }

    public void login() {
        if (!checkPhone()) {
            return;
        }
        String code = verify_code_text.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            showToastError("请输入验证码");
            return;
        }
        // Captured for the callback, so the number saved is the one that was sent.
        String user = phone;
        QMUITipDialog tipsDialog = BaseUtils.getTipsDialog(this, "登陆中");
        tipsDialog.show();
        ApiClient.getPublicApi().verifylogin(user, code, new Callback<LoginResponse>() {
            @Override
            public void success(LoginResponse loginResponse, Response response) {
                tipsDialog.dismiss();
                if (loginResponse == null) {
                    showToastError("网络加载出错了~~");
                } else if (loginResponse.getCode() == 200) {
                    // Saves the number with an empty password and the returned token.
                    BaseApp.saveUserInfo(user, "", loginResponse.getLoginInfo().getToken());
                    // Posted as sticky, so subscribers that register after this point still
                    // receive the login event.
                    EventBus.getDefault().postSticky(new UIEvent(UIEvent.LOGIN_SUCCESS));
                    MainActivity.start(VertifyCodeActivity.this);
                    BaseApp.saveCity(loginResponse.getLoginInfo().getArea_name());
                    finish();
                } else {
                    showToastError(loginResponse.getMessage());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Closes the dialog on a network failure too, before showing a general error.
                tipsDialog.dismiss();
                showToastError("网络连接失败，请稍后重试");
            }
        });
    }
}
