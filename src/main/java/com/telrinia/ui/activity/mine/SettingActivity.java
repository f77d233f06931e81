/*
 * Runs the settings screen. initUI wires the rows, and initData fills in the version name and the
 * size of Glide's photo cache. Clicks on the bound rows come to this class's onClick, which opens
 * sub-screens or shows confirm dialogs for clearing the cache and logging out. Clearing the cache
 * runs on a worker thread and then calls initData again on the UI thread to refresh the size.
 * Logout happens only after the WEIXIN authorization has been removed. A switch keeps its state in
 * preferences under the key "switch".
 */
package com.telrinia.ui.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.telrinia.R;
import com.telrinia.base.BaseActivity;
import com.telrinia.customctrls.CommonTitleBar;
import com.telrinia.global.BaseApp;
import com.telrinia.printer.SharedPreferencesUtil;
import com.telrinia.ui.activity.WebPageActivity;
import com.telrinia.util.BaseUtils;
import com.telrinia.util.FileUtils;

import java.util.Map;

public class SettingActivity extends BaseActivity implements View.OnClickListener {


    @Bind(R.id.vip_common_title_bar)
    CommonTitleBar vip_common_title_bar;
    @Bind(R.id.rl_login_account)
    RelativeLayout rl_login_account;// 登陆账号
    @Bind(R.id.rl_chat_setting)
    RelativeLayout rl_chat_setting;// 对话设置
    @Bind(R.id.rl_clear_cache)
    RelativeLayout mRlClearCache;// 清除缓存
    @Bind(R.id.rl_current_version)
    RelativeLayout mRlCurrentVersion;// 当前版本
    @Bind(R.id.rl_exit)
    RelativeLayout mRlExit;// 安全退出系统
    @Bind(R.id.tv_versionName)
    TextView mTvVersionName;// 版本名称
    @Bind(R.id.tv_cache_size)
    TextView mTvCacheSize;  // 缓存大小
    /**
     * initData always sets this to an empty string.
     */
    @Bind(R.id.has_new_version)
    TextView mHasNewVersion; // 有无新版本


    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initUI() {
        setSmartPadding(vip_common_title_bar);
        initEvent();
    }

    @Override
    protected void initData() {
        String versionName = BaseUtils.getVersionName(this);
        mTvVersionName.setText(versionName);
        // Only Glide's photo cache directory is measured, and FileUtils.size turns the byte count
        // into the text that is shown.
        long length = FileUtils.getDirLength(Glide.getPhotoCacheDir(this));
        mTvCacheSize.setText(FileUtils.size(length));
        mHasNewVersion.setText("");
    }

    private void initEvent() {
        // The title bar's left text has its own listener that closes the screen, so it does not go
        // through onClick below.
        vip_common_title_bar.setLeftTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        rl_login_account.setOnClickListener(this);
        rl_chat_setting.setOnClickListener(this);
        mRlClearCache.setOnClickListener(this);
        mRlCurrentVersion.setOnClickListener(this);
        mRlExit.setOnClickListener(this);

        // These two rows are looked up here and are not bound fields. The dialog ignores taps
        // outside it, so only its single action closes it.
        findViewById(R.id.rl_zxzh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new QMUIDialog.MessageDialogBuilder(SettingActivity.this).setCanceledOnTouchOutside(false)
                        .setTitle("温馨提示")
                        .setMessage("如果您想更正、删除个人信息或注销用户账号，请通过邮箱contact@mail.example联系我们，我们将在15个人工作日内处理。")
                        .addAction(0, "确定", QMUIDialogAction.ACTION_PROP_NEGATIVE, (dialog, index) -> dialog.dismiss()).create().show();
            }
        });
        findViewById(R.id.rl_ysxy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebPageActivity.start(SettingActivity.this, "http://privacy.example/yinsi.html", "用户隐私协议");
            }
        });

        // The stored flag is applied before the listener is attached, so setting the initial state
        // does not write it back.
        Switch printSwitch = findViewById(R.id.sw);
        printSwitch.setChecked(SharedPreferencesUtil.getInstantiation(this).getBoolean(true, "switch"));
        printSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Both branches store isChecked under "switch", so each toggle is saved at once.
                if (isChecked) {
                    SharedPreferencesUtil.getInstantiation(SettingActivity.this).putBoolean("switch", true);
                } else {
                    SharedPreferencesUtil.getInstantiation(SettingActivity.this).putBoolean("switch", false);
                }
            }
        });

    }

    @Override
    public void onClick(View view) {
        // Runs BaseActivity's click handling first, then dispatches on the view id.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.rl_login_account:
                SettingAccountInfoActivity.start(this);
                break;
            case R.id.rl_chat_setting:
                ConversationSettingActivity.start(this);
                break;
            case R.id.rl_clear_cache:
                // The message includes whatever size text is showing now, which initData set.
                new QMUIDialog.MessageDialogBuilder(this).setTitle("温馨提示")
                        .setMessage("缓存大小为" + mTvCacheSize.getText().toString() + "，您确认要清空缓存吗？")
                        .addAction("取消", (dialog, index) -> dialog.dismiss())
                        .addAction(0, "清空缓存", QMUIDialogAction.ACTION_PROP_NEGATIVE, (dialog, index) -> {
                            dialog.dismiss();
                            clearCache();
                        }).create().show();
                break;
            // This row has a listener but does nothing.
            case R.id.rl_current_version:
                break;
            case R.id.rl_exit:

                new QMUIDialog.MessageDialogBuilder(this).setTitle("温馨提示")
                        .setMessage("您确定要退出登录吗？")
                        .addAction("取消", (dialog, index) -> dialog.dismiss())
                        .addAction(0, "退出登录", QMUIDialogAction.ACTION_PROP_NEGATIVE, (dialog, index) -> {
                            dialog.dismiss();
                            // BaseApp.loginOut runs only in onComplete. onError and onCancel are
                            // empty, so when the authorization cannot be removed the user stays
                            // logged in and sees nothing.
                            UMShareAPI.get(SettingActivity.this).deleteOauth(SettingActivity.this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
                                @Override
                                public void onStart(SHARE_MEDIA share_media) {
                                }

                                @Override
                                public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                                    BaseApp.loginOut();
                                }

                                @Override
                                public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

                                }

                                @Override
                                public void onCancel(SHARE_MEDIA share_media, int i) {

                                }
                            });
                        }).create().show();

                break;
        }
    }

    /**
     * Starts the settings screen with no extras.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }

    /**
     * 清除缓存
     */
    private void clearCache() {
        // Uses a worker thread because Glide's clearDiskCache must not run on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Glide.get(SettingActivity.this).clearDiskCache();
                    // Also deletes the picture library's cache files, with 1 passed as the type
                    // argument.
                    PictureFileUtils.deleteCacheDirFile(SettingActivity.this, 1);
                    // View updates must go back to the UI thread. initData measures the directory
                    // again, so the shown size reflects the cleared cache.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            initData();
                            showToastSuccess("清除成功");
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
