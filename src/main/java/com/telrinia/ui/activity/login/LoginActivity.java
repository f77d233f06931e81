/*
 * Drives the password login screen. It prefills the last used phone, shows a background image, and
 * routes taps to login, password recovery, code login, registration or the privacy page. login
 * checks that the phone is non-empty, the agreement box is ticked and the password is non-empty,
 * then sends the MD5 of the password through UserUtils.getLoginInfo. On success it stores the
 * credentials and token, posts a sticky login event, opens the main screen, saves the area name
 * and closes itself.
 */
package com.telrinia.ui.activity.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.jaeger.library.StatusBarUtil;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.telrinia.R;
import com.telrinia.base.BaseActivity;
import com.telrinia.bean.goods.IndexIcon;
import com.telrinia.customctrls.CommonTitleBar;
import com.telrinia.event.UIEvent;
import com.telrinia.global.AppConfig;
import com.telrinia.global.BaseApp;
import com.telrinia.network.ApiCallback;
import com.telrinia.network.ApiClient;
import com.telrinia.ui.Utils.UserUtils;
import com.telrinia.ui.activity.MainActivity;
import com.telrinia.ui.activity.WebUrlActivity;
import com.telrinia.util.ACache;
import com.telrinia.util.BaseUtils;
import com.telrinia.util.MD5Utils;
import com.telrinia.util.PrefereUtils;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.login_activity_btn)
    Button login_activity_btn;
    String phoneRegex = "^1[345789]\\d{9}$";
    @Bind(R.id.find_password_text)
    TextView find_password_text;

    @Bind(R.id.title)
    CommonTitleBar title;
    @Bind(R.id.login_bg)
    ImageView mLoginIvbg;
    @Bind(R.id.verify_code_login)
    TextView verify_code_login;
    @Bind(R.id.register_text)
    TextView register_text;
    @Bind(R.id.user_name_text)
    TextView user_name_text;
    @Bind(R.id.user_password_text)
    TextView user_password_text;
    @Bind(R.id.cb_agree)
    CheckBox cb_agree;


    public static void start(Context context) {
        Intent starter = new Intent(context, LoginActivity.class);
        context.startActivity(starter);
    }

    /**
     * Sets up the title bar, background, saved phone and listeners. These steps use the bound
     * fields, so binding must already have happened when this runs.
     */
    @Override
    protected void initUI() {
        setSmartPadding(title);
        title.setLeftTextClickListener(v -> finish());
        showLoginBg();
        initView();
        initEvent();
    }

    private void showLoginBg() {
        // A cached image under the key login_bg is shown directly. Otherwise the icon API is asked
        // for its URL, and BaseUtils.saveBitmap stores the image under the same key that the cache
        // branch reads. The image view is not set on that path.
        Bitmap bitmap = ACache.get(this).getAsBitmap("login_bg");
        if (bitmap != null) {
            mLoginIvbg.setImageBitmap(bitmap);
        } else {
            ApiClient.getHomeApi().getIndexIcon(new ApiCallback<IndexIcon>() {
                @Override
                public void onApiSuccess(IndexIcon data) {
                    BaseUtils.saveBitmap(LoginActivity.this, "login_bg", AppConfig.getImageUrl(data.getLogin_bg()));
                }
            });
        }
        // Runs right away on both paths, without waiting for the network request.
        showContent();
    }

    @Override
    protected void setStatusBar() {
        // Makes the status bar transparent above the scroll_view content so the background can
        // extend under it.
        StatusBarUtil.setTransparentForImageView(this, findViewById(R.id.scroll_view));
    }

    private void initEvent() {
        login_activity_btn.setOnClickListener(this);
        find_password_text.setOnClickListener(this);
        verify_code_login.setOnClickListener(this);
        register_text.setOnClickListener(this);
        findViewById(R.id.tv_yhysxy).setOnClickListener(this);
    }

    private void initView() {
        // Prefills the phone number saved by PrefereUtils, so a returning user only has to type
        // the password.
        user_name_text.setText(PrefereUtils.getInstance().getLastPhone());
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {


        switch (v.getId()) {
            case R.id.login_activity_btn:
                login();
                break;
            case R.id.find_password_text:
                startActivity(new Intent(this, FindPassWordActivity.class));
                break;
            case R.id.verify_code_login:

                startActivity(new Intent(this, VertifyCodeActivity.class));

                break;
            case R.id.register_text:
                startActivity(new Intent(this, RegisterActivity.class));

                break;
            case R.id.tv_yhysxy:
                WebUrlActivity.start(this, "http://app.privacy-docs.example/yinsi.html", "用户隐私协议");
                break;
        }
    }


    public void login() {
        String user = user_name_text.getText().toString();
        String pwd = user_password_text.getText().toString();
        if (!checkPhone(user)) {
            return;
        }
        if (!checkPwd(pwd)) {
            return;
        }
        QMUITipDialog tipsDialog = BaseUtils.getTipsDialog(this, "登陆中");
        tipsDialog.show();
        // Both the request and the saved credentials use the MD5 digest, not the typed password.
        UserUtils.getLoginInfo(user, MD5Utils.md5(pwd), (isSuccess, loginResponse, message) -> {
            if (isSuccess) {
                BaseApp.saveUserInfo(user, MD5Utils.md5(pwd), loginResponse.getLoginInfo().getToken());
                // A sticky post keeps the event, so subscribers that register after this point
                // still receive it.
                EventBus.getDefault().postSticky(new UIEvent(UIEvent.LOGIN_SUCCESS));
                MainActivity.start(this);
                BaseApp.saveCity(loginResponse.getLoginInfo().getArea_name());
                finish();
            } else {
                showToastError(message);
            }
            // The dialog is dismissed after either branch, so a failed login leaves the form
            // usable for a retry.
            tipsDialog.dismiss();
        });
    }

    /**
     * Besides the emptiness check, this also requires the agreement box. An empty number is
     * reported before an unticked box.
     */
    public boolean checkPhone(String phoneNum) {
        if (TextUtils.isEmpty(phoneNum)) {
            showToastError("手机号不能为空");
            return false;
        }
        else if (!cb_agree.isChecked()) {
            showToastError("请同意用户隐私协议");
            return false;
        }
        return true;
    }

    public boolean checkPwd(String pwd) {
        if (TextUtils.isEmpty(pwd)) {
            showToastError("密码不能为空");
            return false;
        }
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.login_activity;
    }
}
