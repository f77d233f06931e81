/*
 * Receives JPush results for tag and alias operations. Tag results go straight to the superclass.
 * Alias results are logged, and three error codes trigger a retry five seconds later that brings
 * the alias back in line with the current login state.
 */
package com.telrinia.jpush;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.telrinia.global.BaseApp;
import com.telrinia.util.PrefereUtils;

public class MyJPushMessageReceiver extends JPushMessageReceiver {

    private static final String TAG = "MyJPushMessageReceiver";

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        //tag 操作的回调,标签操作结果
        super.onTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        //标签查询操作的回调
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        //alias 操作的回调 ,设置你的别名即为发送消息的目标对象
        int sequence = jPushMessage.getSequence();
        Log.i(TAG, " setAlias---> " + "sequence:" + sequence + ",alise:" + jPushMessage.getAlias());
        // 0 is success; 6002, 6014 and 6022 lead to a retry, and any other code is only logged.
        if (jPushMessage.getErrorCode() == 0) {
            Log.i(TAG, "action - modify tag Success,sequence:" + sequence);
        } else if (jPushMessage.getErrorCode() == 6002 || jPushMessage.getErrorCode() == 6014 || jPushMessage.getErrorCode() == 6022) {
            retrySetAlias(sequence);
        } else {
            Log.e(TAG, "Failed to , errorCode:" + jPushMessage.getErrorCode());
        }
        super.onAliasOperatorResult(context, jPushMessage);
    }

    /**
     * Created with the receiver, so its tasks run on the Looper of the thread that constructed it.
     */
    private Handler mHandler = new Handler();

    /**
     * A set-alias result while logged in retries setting the alias from the last saved phone. Any
     * other case stops push when logged out, or sets the alias when logged in. Login is checked
     * again when the task runs, because the state can change during the 5000 ms delay.
     */
    private void retrySetAlias(final int sequence) {
        if (BaseApp.isLogin() && sequence == JPushUtil.SET_ALIAS_SEQUENCE) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (BaseApp.isLogin()) {
                        JPushUtil.startPush(BaseApp.getContext().getApplicationContext(), PrefereUtils.getInstance().getLastPhone());
                    }
                }
            }, 5000);
        } else {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!BaseApp.isLogin()) {
                        JPushUtil.stopPush(BaseApp.getContext().getApplicationContext());
                    } else {
                        JPushUtil.startPush(BaseApp.getContext().getApplicationContext(), PrefereUtils.getInstance().getLastPhone());

                    }
                }
            }, 5000);
        }
    }
}
