/*
 * Registration screen: the user enters a phone number, requests an SMS code, types the code and a
 * password, picks a city from a bottom sheet built from the region list request, and ticks the
 * agreement box before submitting. CheckInput fills the shared phone, code and pwd fields.
 * register sends these with an MD5 hash of the password and cityId. On success, login signs in
 * with the same values, stores the session and city, posts a sticky login event, opens the main
 * screen, and closes the login screen and this one. A Timer drives the resend countdown on the
 * code button by posting a tick to the main-thread handler every second.
 */
package com.telrinia.ui.activity.login;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.telrinia.R;
import com.telrinia.base.BaseActivity;
import com.telrinia.core.ActivitysManager;
import com.telrinia.customctrls.CommonTitleBar;
import com.telrinia.event.UIEvent;
import com.telrinia.global.BaseApp;
import com.telrinia.model.AreaInfo;
import com.telrinia.retrofit.BaseObjObserver;
import com.telrinia.retrofit.RetrofitClient;
import com.telrinia.retrofit.RxUtils;
import com.telrinia.ui.Utils.UserUtils;
import com.telrinia.ui.activity.MainActivity;
import com.telrinia.ui.activity.WebUrlActivity;
import com.telrinia.util.BaseUtils;
import com.telrinia.util.MD5Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.register_activity_btn)
    Button register_activity_btn;
    @Bind(R.id.title)
    CommonTitleBar title;
    @Bind(R.id.verify_code_image)
    TextView verify_code_image;
    @Bind(R.id.user_mobile_text)
    EditText user_mobile_text;
    @Bind(R.id.user_password_text)
    EditText user_password_text;
    @Bind(R.id.verify_code_text)
    EditText verify_code_text;
    @Bind(R.id.tv_szcs)
    TextView tv_szcs;
    @Bind(R.id.cb_agree)
    CheckBox cb_agree;
    /**
     * Null until the region list arrives, so tapping the city label before then does nothing.
     */
    QMUIBottomSheet citySheet;
    /**
     * Parallel to cityIdList: entry i of each describes the region at sheet position i, so the two
     * are always appended together.
     */
    List<String> cityList = new ArrayList<>();
    List<Integer> cityIdList = new ArrayList<>();
    /**
     * -1 means no city chosen yet, and CheckInput refuses to register while it stays -1.
     */
    int cityId = -1;
    Timer timer;
    /**
     * Message code that every timer tick carries and handler checks for.
     */
    public static int TIMER = 1;
    private String phone;
    private String code;
    String pwd;
    /**
     * Seconds left before resending is allowed. handler lowers it once per tick and puts it back
     * to 59 when it reaches 0.
     */
    private int total = 59;

    @Override
    protected int getLayoutId() {
        return R.layout.register_activity;
    }

    @Override
    protected void initUI() {
        setSmartPadding(title);
        register_activity_btn.setOnClickListener(this);
        title.setLeftTextClickListener(v -> {
            finish();
        });
        verify_code_image.setOnClickListener(this);
        tv_szcs.setOnClickListener(this);
        // The agreement link is not a bound field, so it is looked up here directly.
        findViewById(R.id.service_text).setOnClickListener(this);
        // Requests regions while the screen is set up; the city sheet exists only after this
        // returns successfully.
        getCityList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_activity_btn:
                register();
                break;
            case R.id.verify_code_image:
                getVertifyCode();
                break;
            case R.id.service_text:
                WebUrlActivity.start(this, "http://app.example/yinsi.html", "用户协议");
                break;
            case R.id.tv_szcs:
                if (citySheet != null) {
                    citySheet.show();
                }
                break;
        }
    }

    private void getVertifyCode() {
        phone = user_mobile_text.getText().toString();
        // Rejects empty input and anything shorter than 11 characters; only length is checked, so
        // longer or non-digit text passes.
        if (TextUtils.isEmpty(phone) || phone.length() < 11) {
            showToastError("请输入正确的手机号码");
            return;
        }
        stratNetWork();
    }

    /**
     * The progress dialog is dismissed on both outcomes, and the countdown starts only when the
     * code was sent.
     */
    private void stratNetWork() {
        getProgressDialog().show();
        UserUtils.getVerifyInfo(phone, "register", (isSuccess, loginResponse, message) -> {
            if (isSuccess) {
                showToastSuccess("验证码已经发送");
                startTimer();
            } else {
                showToastError(message);
            }
            dismissProgressDialog();
        });

    }

    /**
     * Created during field setup on the activity's thread, so ticks posted from the Timer's own
     * thread change the views here on that thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == TIMER) {
                if (verify_code_image == null) {
                    return;
                }
                // Starting from 59, the first tick shows 58 and the 59th shows 0. The 60th tick
                // finds total at 0, re-enables the button, resets the count and cancels the timer.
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

    /**
     * First tick after one second, then one per second; the TimerTask only posts a message and
     * leaves all view changes to handler.
     */
    private void startTimer() {
        timer = new Timer();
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
        // timer stays null if no code was ever requested, so cancelling is guarded.
        if (timer != null) {
            timer.cancel();
        }
    }

    private void getCityList() {
        // On success, each region's name becomes a sheet item and is appended, with its id, to
        // cityList and cityIdList in the same order. A click at position p therefore reads entry p
        // of both lists.
        RetrofitClient.getInstance().createApi().getRegionList().compose(RxUtils.io_main()).subscribe(new BaseObjObserver<List<AreaInfo>>(this) {
            @Override
            protected void onHandleSuccess(List<AreaInfo> areaInfos) {

                QMUIBottomSheet.BottomListSheetBuilder builder = new QMUIBottomSheet.BottomListSheetBuilder(RegisterActivity.this)
                        .setGravityCenter(true)
                        .setAddCancelBtn(true)
                        .setTitle("选择所在城市")
                        .setOnSheetItemClickListener((dialog, itemView, position, tag) -> {
                            // Shows the chosen name and records its id, which makes cityId differ
                            // from -1 for CheckInput.
                            tv_szcs.setText(cityList.get(position));
                            cityId = cityIdList.get(position);
                            dialog.dismiss();
                        });
                for (int i = 0; i < areaInfos.size(); i++) {
                    cityList.add(areaInfos.get(i).getName());
                    cityIdList.add(areaInfos.get(i).getId());
                    builder.addItem(areaInfos.get(i).getName());
                }
                citySheet = builder.build();
            }
        });
    }

    public void register() {
        // CheckInput both validates and fills phone, code and pwd. Nothing is sent if any check
        // fails, and the password is hashed before sending.
        if (CheckInput()) {
            QMUITipDialog qmuiTipDialog = BaseUtils.getTipsDialog(this, "注册中");
            qmuiTipDialog.show();
            UserUtils.getRegisterInfo(phone, MD5Utils.md5(pwd), code, cityId, (isSuccess, loginResponse, message) -> {
                qmuiTipDialog.dismiss();
                if (isSuccess) {
                    showToastSuccess("注册成功!");
                    login();
                } else {
                    showToastError(message);
                }
            });
        }
    }

    /**
     * Relies on phone and pwd left by the CheckInput run in register, so it is only called after a
     * successful registration.
     */
    public void login() {
        QMUITipDialog qmuiTipDialog = BaseUtils.getTipsDialog(this, "登陆中");
        qmuiTipDialog.show();
        UserUtils.getLoginInfo(phone, MD5Utils.md5(pwd), (isSuccess, loginResponse, message) -> {
            if (isSuccess) {
                // Saves the phone, the hashed password and the token from the login response.
                BaseApp.saveUserInfo(phone, MD5Utils.md5(pwd), loginResponse.getLoginInfo().getToken());
                // Saves the displayed city name rather than cityId.
                BaseApp.saveCity(tv_szcs.getText().toString());
                // Posted as sticky, so EventBus also delivers it to subscribers that register
                // after this point.
                EventBus.getDefault().postSticky(new UIEvent(UIEvent.LOGIN_SUCCESS));
                MainActivity.start(this);
                ActivitysManager.getInstance().killActivity(LoginActivity.class);
                finish();
            } else {
                showToastError(message);
            }
            qmuiTipDialog.dismiss();
        });
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast: phone, code,
     * password, password length, city, agreement. Only the password is trimmed; phone and code are
     * used as typed.
     */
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
        pwd = user_password_text.getText().toString().trim();
        if (TextUtils.isEmpty(pwd)) {
            showToastError("密码不能为空");
            return false;
        }
        // A length of 5 or less is rejected, so six characters after trimming is the minimum. For
        // example, "abc123" passes, while " abcde " trims to five characters and fails.
        if (pwd.length() <= 5) {
            showToastError("密码不能少于6位");
            return false;
        }

        if (cityId == -1) {
            showToastError("请选择所在城市");
            return false;
        }
        if (!cb_agree.isChecked()) {
            showToastError("请同意用户隐私协议");
            return false;
        }
        return true;
    }
}
