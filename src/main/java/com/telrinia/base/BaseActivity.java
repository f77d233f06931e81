/*
 * Base screen that subclasses customise by overriding getLayoutId, hasActionBar, initUI, initData
 * and setStatusBar. onCreate registers the screen with ActivitysManager and inflates the layout.
 * When the subclass wants a toolbar, it wraps the layout in a root view that has one. It then
 * binds views and calls initStateView, initUI, setStatusBar and initData in that order. Loading
 * state works in two separate ways: the show* methods toggle progress and error views found in the
 * layout, while showLoading, showSuccess, showTip and showEmpty drive a LoadSir service that
 * registerLoadingLoadsir must create first. Between onStart and onStop the screen receives UIEvent
 * flags over EventBus, and it hides the keyboard when a touch lands outside the focused EditText.
 */
package com.telrinia.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.telrinia.R;
import com.telrinia.core.ActivitysManager;
import com.telrinia.customctrls.ProgressDialog;
import com.telrinia.customctrls.toasty.Toasty;
import com.telrinia.event.UIEvent;
import com.telrinia.global.BaseApp;
import com.telrinia.loadsir.callback.EmptyCallBack;
import com.telrinia.loadsir.callback.LoadingCallBack;
import com.telrinia.ui.activity.MainActivity;
import com.telrinia.ui.activity.login.LoginActivity;
import com.telrinia.util.BaseUtils;
import com.telrinia.util.DividerDecoration;
import com.telrinia.util.PopUtil;
import com.telrinia.util.PrefereUtils;
import com.telrinia.util.StatusBarUtil;

import java.io.Serializable;

import me.yokeyword.fragmentation.SupportActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseActivity extends SupportActivity implements View.OnClickListener {
    /**
     * Null until registerLoadingLoadsir runs; showLoading, showSuccess, showTip and showEmpty use
     * it without a null check.
     */
    protected LoadService loadService;
    /**
     * Assigned only when hasActionBar returns true, otherwise null.
     */
    public Toolbar mToolbar;
    public TextView titleView, toolbar_right;
    /**
     * The inflated subclass layout, which registerLoadingLoadsir wraps, so that call only works
     * after onCreate has inflated it.
     */
    View mContentView = null;
    /**
     * Set by initMsg only when the current layout has a toolbar_msg view.
     */
    private View mTitleMsg;
    private View mMsgDot;
    private LinearLayout mProgressView;
    private LinearLayout mLoadingErrorView;
    private Button mBtnError;
    private LinearLayout mProgress;
    /**
     * Created on first use by getProgressDialog and reused after that.
     */
    private ProgressDialog mProgressDialog;

    /**
     * 注册网络请求失败或者显示空页面的loadsir
     */
    protected LoadSir defaultLoadService() {
        // Override to register pages on a LoadSir other than the global default.
        return LoadSir.getDefault();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivitysManager.getInstance().addActivity(this);
        StatusBarUtil.Companion.immersive(this);
        // The default of -1 means that a subclass without its own layout gets no content view, and
        // none of the init hooks below run.
        if (getLayoutId() != -1) {
            mContentView = View.inflate(this, getLayoutId(), null);
            if (hasActionBar()) {
                // The root layout supplies the toolbar, and the subclass layout is added to it
                // filling the remaining space.
                LinearLayout ll_root = (LinearLayout) View.inflate(this, R.layout.layout_root, null);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                ll_root.addView(mContentView, lp);
                mToolbar = ll_root.findViewById(R.id.toolbar);
                mToolbar.setBackgroundResource(R.drawable.toolbar_bg);
                mToolbar.setTitle("");
                titleView = ll_root.findViewById(R.id.toolbar_title);
                toolbar_right= ll_root.findViewById(R.id.toolbar_right);
                titleView.setTextColor(getResources().getColor(R.color.white));
                setSupportActionBar(mToolbar);
                StatusBarUtil.Companion.setPaddingSmart(this,mToolbar);
                // This is the View overload, not the int override below, so initMsg does not run
                // on this path.
                setContentView(ll_root);
            } else {
                setContentView(mContentView);
            }
            // Binding has to follow setContentView so that the annotated views exist when they are
            // looked up.
            ButterKnife.bind(this);
            // Runs before initUI so that the show* helpers already have their views during initUI
            // and initData.
            initStateView();
            initUI();
            setStatusBar();
            initData();
        }
    }

    /**
     * 注册数据进入加载的LoadSir
     */
    protected void registerLoadingLoadsir() {
        // Retry switches back to the loading page and reruns initData, so initData must be safe to
        // call more than once.
        loadService = defaultLoadService().register(mContentView, (Callback.OnReloadListener) v -> {
            //点击重试时触发的操作
            loadService.showCallback(LoadingCallBack.class);
            initData();
        });
    }

    protected int getLayoutId() {
        return -1;
    }

    /**
     * 是否有标题栏
     */
    protected boolean hasActionBar() {
        return false;
    }

    //沉浸式状态
    public void setSmartPadding(View view) {
        StatusBarUtil.Companion.setPaddingSmart(this, view);
    }

    public void setToolbar(String title, boolean isBack) {
        setToolbar(title, isBack, 0);
    }

    @SuppressLint("RestrictedApi")
    public void setToolbar(String title, boolean isBack, @DrawableRes int id) {
        // Without an action bar, mToolbar and titleView are null, so nothing here may run.
        if (!hasActionBar()) {
            return;
        }
        if (isBack) {
            getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
            // An id of 0 selects the default white back icon.
            if (id == 0) {
                mToolbar.setNavigationIcon(R.drawable.ico_white_back);
            } else {
                mToolbar.setNavigationIcon(id);
            }
            mToolbar.setNavigationOnClickListener(view -> finish());
        }
        titleView.setText(title);
    }

    /**
     * 初始化UI
     */
    protected void initUI() {

    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every int-layout setContentView looks the message button up again.
        initMsg();
    }

    private void initMsg() {
        mTitleMsg = findViewById(R.id.toolbar_msg);
        // Only a visible toolbar_msg gets the click listener, which makes onClick show the message
        // popup.
        if (null != mTitleMsg && mTitleMsg.getVisibility() == View.VISIBLE) {
            mMsgDot = findViewById(R.id.msg_dot);
            mTitleMsg.setOnClickListener(this);
        }
    }

    private void initStateView() {
        mProgressView = findViewById(R.id.progressView);
        mLoadingErrorView = findViewById(R.id.loading_error_view);
        mProgress = findViewById(R.id.progress);
        mBtnError = findViewById(R.id.loading_error_btn);
        // The error button's click finishes the screen through onClick.
        if (null != mBtnError) mBtnError.setOnClickListener(this);
    }

    public final ProgressDialog getProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = ProgressDialog.createDialog(this);
        }
        return mProgressDialog;
    }

    public void dismissProgressDialog() {
        // The dialog is cancelled only while it is showing, so this is harmless when no dialog
        // exists.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.cancel();
        }
    }

    protected void initData() {

    }

    /**
     * 初始化状态栏
     */
    protected void setStatusBar() {

    }

    public void loadPicData(Serializable searchWord) {
        System.out.print("");
    }

    /**
     * The state views are each null-checked because a layout may leave any of them out.
     */
    protected void showLoadView() {
        if (null != mProgressView) mProgressView.setVisibility(View.VISIBLE);
        if (null != mLoadingErrorView) mLoadingErrorView.setVisibility(View.GONE);
        if (null != mProgress) mProgress.setVisibility(View.GONE);
    }

    protected void showErrorView() {
        showErrorView("");
    }

    protected void showErrorView(String msg) {
        showErrorView(msg, 0);
    }

    protected void showErrorView(String msg, @DrawableRes int id) {
        if (null != mProgressView) mProgressView.setVisibility(View.GONE);
        if (null != mLoadingErrorView) {
            mLoadingErrorView.setVisibility(View.VISIBLE);
            // An empty message or an image id of 0 keeps whatever text or image the error layout
            // already shows.
            if (!TextUtils.isEmpty(msg)) {
                TextView textView = mLoadingErrorView.findViewById(R.id.loading_error_msg_text);
                textView.setText(msg);
            }
            if (id != 0) {
                ImageView imageView = mLoadingErrorView.findViewById(R.id.loading_error_img);
                imageView.setImageResource(id);
            }
        }
        if (null != mProgress) mProgress.setVisibility(View.GONE);
    }

    protected void showErrorButton() {
        if (null != mBtnError) mBtnError.setVisibility(View.VISIBLE);
    }

    protected void showProgress() {
        if (null != mProgressView) mProgressView.setVisibility(View.GONE);
        if (null != mLoadingErrorView) mLoadingErrorView.setVisibility(View.GONE);
        if (null != mProgress) mProgress.setVisibility(View.VISIBLE);
    }

    protected void showContent() {
        if (null != mProgressView) mProgressView.setVisibility(View.GONE);
        if (null != mLoadingErrorView) mLoadingErrorView.setVisibility(View.GONE);
        if (null != mProgress) mProgress.setVisibility(View.GONE);
    }

    protected void showToastInfo(String msg) {
        Toasty.info(this, msg, Toast.LENGTH_SHORT, true).show();
    }

    public void showToastSuccess(String msg) {
        Toasty.success(this, msg, Toast.LENGTH_SHORT, true).show();
    }

    public void showToastError(String msg) {
        Toasty.error(this, msg, Toast.LENGTH_SHORT, true).show();
    }

    protected void showToastWarring(String msg) {
        Toasty.warning(this, msg, Toast.LENGTH_SHORT, true).show();
    }

    protected void lightoff() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the whole window to 30% opacity; lighton restores it to fully opaque.
        lp.alpha = 0.3f;
        getWindow().setAttributes(lp);
    }

    protected void lighton() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1;
        getWindow().setAttributes(lp);
    }

    public void hideSoft(View v)// 隐藏键盘

    {

        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);

        if (imm != null) {

            imm.hideSoftInputFromWindow(v.getWindowToken(), 0); // 隐藏键盘

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        // The back icon and the error button both just close the screen.
        switch (v.getId()) {
            case R.id.backIcon:
                finish();
                break;
            case R.id.loading_error_btn:
                finish();
                break;
            case R.id.toolbar_msg:
                PopUtil.showPopupMsg(this, mTitleMsg);
                break;
        }
    }

    /**
     * Because the subscription is sticky, the last UIEvent posted before registration is delivered
     * as soon as onStart registers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(UIEvent event) {
        if (event.flag == UIEvent.LOADING_ERROR) {
            showErrorView();
        } else if (event.flag == UIEvent.LOADING_SUCCESS) {
            showContent();
        } else if (event.flag == UIEvent.APP_CRASH) {
            // The dialog cannot be cancelled by back or outside touches, and its button only
            // dismisses it.
            new AlertDialog.Builder(this)
                    .setMessage("抱歉，App遇到异常需要重启。")
                    .setCancelable(false)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        }
    }

    public String getToken() {
        // An empty token while the app reports a login opens the login screen, but the empty token
        // is still returned, so callers must cope with it.
        if (TextUtils.isEmpty(BaseApp.getToken()) && BaseApp.isLogin()) {
            LoginActivity.start(this);
        }
        return BaseApp.getToken();
    }

    protected String getCityId() {
        return BaseApp.getCityId();
    }

    protected String getUserPhone() {
        return PrefereUtils.getInstance().getLastPhone();
    }

    /**
     * 加载webView数据html
     */
    protected void showWebViewData(WebView webView, String data) {
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.loadData(BaseUtils.getHtmlData(data), "text/html; charset=utf-8", "utf-8");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration in onStart is paired with unregistration in onStop, which keeps the
        // registrations balanced across restarts.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }


    /**
     * 根据触摸点获取当前焦点所在的view
     * 并根据情况判断是否需要隐藏软键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked; when isShouldHideInput returns true, v is a non-null
        // EditText.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) { //判断当前获取焦点的view是否满足隐藏条件
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    v.clearFocus();
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // Every other action follows the usual dispatch: the window first, then this activity's
        // onTouchEvent.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }


    /**
     * 根据获取到的view和触摸点判断是否需要隐藏
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        // True only when the focused view is an EditText and the touch lies outside its bounds in
        // the window. For example, an EditText at (100,200) with size 300x80 gives true at x=50
        // and false at (150,230). A point exactly on an edge counts as outside because the
        // comparisons are strict.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    protected void onTaskActivityFinish() {
        if (BaseUtils.isSingleActivity(this)){
            //如果只剩这个activity就启动主界面
            MainActivity.start(this);
        }
        finish();
    }

    @NonNull
    public DividerDecoration divider(int divHeight) {
        // A divider of the given height in the line colour, with zero for both remaining
        // arguments; the last row gets no divider.
        DividerDecoration divider = new DividerDecoration(ContextCompat.getColor(this,R.color.line_color), divHeight, 0, 0);
        divider.setDrawLastItem(false);
        return divider;
    }

    @Override
    public Resources getResources() {
        // Each call resets the configuration to defaults, including a font scale of 1, so the
        // system font-size setting does not change text sizes.
        Resources res = super.getResources();
        Configuration config=new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config,res.getDisplayMetrics());
        return res;
    }

    /**
     * 显示重新加载的页面
     */
    protected void showLoading() {
        // Requires registerLoadingLoadsir to have run; otherwise loadService is null.
        loadService.showCallback(LoadingCallBack.class);
    }

    /**
     * 显示加载成功的页面
     */
    protected void showSuccess() {
        loadService.showCallback(SuccessCallback.class);
    }

    /**
     * 提示信息并显示加载成功的页面
     */
    protected void showTip(String string) {
        // The toast shows only for non-empty text, but the success page is shown either way.
        if (!TextUtils.isEmpty(string)) {
            Toast.makeText(this, string, Toast.LENGTH_SHORT).show();
        }
        loadService.showCallback(SuccessCallback.class);
    }

    /**
     * 显示空数据的页面
     */
    protected void showEmpty() {
        loadService.showCallback(EmptyCallBack.class);
    }

}
