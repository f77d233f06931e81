/*
 * Runs the forgot-password screen: the user enters a phone number, requests an SMS code, then
 * submits the code with a new password. Tapping the code button checks the phone and calls
 * UserUtils.getVerifyInfo. On success a Timer ticks every second into a main-thread Handler that
 * counts down from 59. Tapping next runs CheckInput, which validates all three inputs and stores
 * phone, code and pwd in fields. resetPassword then sends them, with the password MD5-hashed, to
 * UserUtils.forgetPwd and closes the screen on success.
 */
package com.telrinia.ui.activity.login;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telrinia.R;
import com.telrinia.base.BaseActivity;
import com.telrinia.bean.LoginResponse;
import com.telrinia.customctrls.CommonTitleBar;
import com.telrinia.ui.Utils.UserUtils;
import com.telrinia.util.MD5Utils;
import com.telrinia.util.StatusBarUtil;
import com.telrinia.util.ToastUtil;

import java.util.Timer;
import java.util.TimerTask;

public class FindPassWordActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.title)
    CommonTitleBar title;
    /**
     * Seconds left in the resend countdown. The handler decrements it on each tick and puts it
     * back to 59 once it reaches zero.
     */
    private int total = 59;
    /**
     * The message "what" value that the timer task posts and the handler matches on.
     */
    public static int TIMER = 0x001;
    private String phone, code;
    String pwd;
    Timer timer;
    @Bind(R.id.user_mobile_text)
    EditText user_mobile_text;
    @Bind(R.id.user_password_text)
    EditText user_password_text;
    @Bind(R.id.verify_code_text)
    EditText verify_code_text;
    @Bind(R.id.verify_code_image)
    TextView verify_code_image;
    private String verifyCode;

    @Bind(R.id.next_step_btn)
    Button next_step_btn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.find_password_activity);
        // Binding must follow setContentView so the views exist, and must precede initEvent, which
        // dereferences the bound fields.
        ButterKnife.bind(this);
        initView();
        initEvent();
        StatusBarUtil.Companion.setPaddingSmart(this, title);
    }

    private void initEvent() {
        next_step_btn.setOnClickListener(this);
        title.setLeftTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        verify_code_image.setOnClickListener(this);
    }

    private void initView() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next_step_btn: {
                resetPassword();
            }
            break;
            case R.id.verify_code_image: {
                getVertifyCode();
            }
            break;
        }
    }

    private void getVertifyCode() {
        phone = user_mobile_text.getText().toString();
        // This only checks that the phone is non-empty and at least 11 characters long. For
        // example, a 10-digit entry shows the error toast and sends no request.
        if (!TextUtils.isEmpty(phone) && phone.length() >= 11) {
            stratNetWork();
        } else {
            showErrorView();
            showToastError("请输入正确的手机号码");
        }
    }

    private void stratNetWork() {
        // The dialog is dismissed in the callback on both outcomes.
        getProgressDialog().show();
        UserUtils.getVerifyInfo(phone, "forgotten", new UserUtils.getLoginListener() {
            @Override
            public void load(boolean isSuccess, LoginResponse loginResponse, String message) {

                if (isSuccess) {
                    showToastSuccess("验证码已经发送");
                    // The countdown starts only after the server confirms sending, so a failed
                    // request leaves the button clickable.
                    startTimer();
                    verifyCode = loginResponse.getLoginInfo().getCode();
                } else {
                    ToastUtil.show(message);
                }
                dismissProgressDialog();
            }
        });


    }

    private void startTimer() {
        // Timer runs its task on a background thread, so the task only posts a message. The
        // Handler, created on the activity's thread, does the view work.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(TIMER);
            }
        }, 1000, 1000);
    }

    // Counts the resend button down once per second and re-enables it at zero.
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == TIMER) {
                // Skips the tick once the bound view has been cleared, for example by unbind; the
                // timer itself keeps running until it is cancelled.
                if (verify_code_image == null) {
                    return;
                }
                // Worked through: the first tick, one second after start, turns 59 into 58 and
                // shows it, and the 59th tick shows 0. The 60th tick finds total at 0, restores
                // 59, re-enables the button and cancels the timer, so the button stays disabled
                // for about a minute.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // timer is null if no code was ever requested. Cancelling here stops ticks from posting to
        // a destroyed screen.
        if (timer != null)
            timer.cancel();
    }

    public void resetPassword() {
        // CheckInput fills phone, code and pwd, so it must run before they are read below.
        if (CheckInput()) {
            getProgressDialog().show();
            UserUtils.forgetPwd(phone, MD5Utils.md5(pwd), code, new UserUtils.getRegisterListener() {
                @Override
                public void load(boolean isSuccess, LoginResponse loginResponse, String message) {

                    if (isSuccess) {
                        showToastSuccess("密码重置成功！");
                        finish();
                    } else {
                        showToastError(message);
                    }
                    dismissProgressDialog();
                }
            });
        }
    }

    private boolean CheckInput() {
        phone = user_mobile_text.getText().toString();

        if (TextUtils.isEmpty(phone) || phone.length() < 11) {
            showToastError("请输入正确的手机号码");
            return false;
        }

        code = verify_code_text.getText().toString();
        if (TextUtils.isEmpty(code)) {
            showToastError("请输入验证码");
            return false;
        }

        // Only the password is trimmed; the phone and code are used exactly as typed.
        pwd = user_password_text.getText().toString().trim();
        if (TextUtils.isEmpty(pwd)) {
            showToastError("密码不能为空");
            return false;
        }
        // A length of 5 or less is rejected, so "abc12" fails and "abc123" passes.
        if (pwd.length() <= 5) {
            showToastError("密码不能少于6位");
            return false;
        }
        return true;
    }


}
