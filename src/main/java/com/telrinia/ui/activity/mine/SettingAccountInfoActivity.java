/*
 * Shows a screen whose text is the last phone number kept in preferences, below a title bar that
 * sends its left-text clicks to this activity.
 */
package com.telrinia.ui.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import butterknife.Bind;

import com.telrinia.R;
import com.telrinia.base.BaseActivity;
import com.telrinia.customctrls.CommonTitleBar;
import com.telrinia.util.PrefereUtils;

public class SettingAccountInfoActivity extends BaseActivity {


    @Bind(R.id.title)
    CommonTitleBar title;
    @Bind(R.id.info_text)
    TextView info_text;

    @Override
    protected int getLayoutId() {
        return R.layout.setting_account_info_activity;
    }

    @Override
    protected void initUI() {
        setSmartPadding(title);
        // The activity itself is the listener, so this click goes to the onClick that the class
        // inherits from BaseActivity.
        title.setLeftTextClickListener(this);
        info_text.setText(PrefereUtils.getInstance().getLastPhone());
    }

    /**
     * Starts the screen with no extras, because initUI reads everything it shows from preferences.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, SettingAccountInfoActivity.class));
    }
}
