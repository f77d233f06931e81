/*
 * Shows one switch for whether pushes reach this device. It starts checked when JPush reports that
 * push is not stopped. Flipping it calls JPushUtil to start push with the signed-in user's phone,
 * or to stop push.
 */
package com.telrinia.ui.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.widget.Switch;

import com.telrinia.R;
import com.telrinia.base.BaseActivity;
import com.telrinia.customctrls.CommonTitleBar;
import com.telrinia.jpush.JPushUtil;

import cn.jpush.android.api.JPushInterface;

/**
 * 对话设置: whether new messages are pushed to this device (JPush on or off for the signed-in phone).
 */
public class ConversationSettingActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, ConversationSettingActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_conversation_setting;
    }

    @Override
    protected void initUI() {
        CommonTitleBar title = findViewById(R.id.title);
        setSmartPadding(title);
        title.setLeftTextClickListener(v -> finish());
        Switch push = findViewById(R.id.sw_push);
        // Reads JPush's current state rather than a saved setting, so the switch shows whatever
        // state JPush is in when the screen opens.
        push.setChecked(!JPushInterface.isPushStopped(this));
        // The listener is attached after setChecked, so setting the initial state does not start
        // or stop push.
        push.setOnCheckedChangeListener((button, isChecked) -> {
            if (isChecked) {
                JPushUtil.startPush(getApplicationContext(), getUserPhone());
            } else {
                JPushUtil.stopPush(getApplicationContext());
            }
        });
    }
}
