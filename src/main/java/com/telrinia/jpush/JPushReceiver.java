/*
 * Broadcast receiver for JPush intents. It logs every incoming extras bundle, then branches on the
 * intent action. Only the notification-opened action does more than log: it forwards the push
 * extras to JpushDispatcherActivity. Two private helpers form a second path. startMainActivity
 * reads a package and launcher name from this receiver's manifest meta-data and launches them when
 * isActivityRun finds no task for that package. playFromRawFile plays a bundled sound when the
 * ringer is in normal mode.
 */
package com.telrinia.jpush;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.telrinia.R;
import com.telrinia.core.ActivitysManager;
import com.telrinia.ui.activity.JpushDispatcherActivity;
import com.telrinia.ui.activity.MainActivity;
import com.telrinia.util.LogUtils;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class JPushReceiver extends BroadcastReceiver {

    private static final String TAG = "JPushReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();

        // printBundle walks every key, so the log shows the full payload before any branch runs.
        LogUtils.d(TAG, "[JPushReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

        try {
            // requireNonNull throws when the custom extra is absent, and the empty catch swallows
            // it, so a missing extra only skips this logging.
            String content = Objects.requireNonNull(bundle.getString(JPushInterface.EXTRA_EXTRA));
            if (content.isEmpty()) {
                LogUtils.e(TAG, "没有消息");
            } else {
                LogUtils.e(TAG, bundle.getString(JPushInterface.EXTRA_EXTRA));
                bundle.getString(JPushInterface.EXTRA_EXTRA).contains("您有新的订单,请及时处理");
            }
        } catch (Exception e) {

        }

        // Each branch compares the action string, and an action that matches none is logged as
        // unhandled.
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            LogUtils.d(TAG, "[JPushReceiver] 接收Registration Id : " + regId);

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            LogUtils.d(TAG, "[JPushReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            LogUtils.d(TAG, "[JPushReceiver] 接收到推送下来的通知" +
                    "\n[JPushReceiver] 接收到推送下来的通知的ID: " + bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID));

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            LogUtils.d(TAG, "[JPushReceiver] 用户点击打开了通知");

            // ActivitysManager returns the tracked MainActivity instance, or null when none is
            // tracked.
            Activity mainActivity = ActivitysManager.getInstance().getActivity(MainActivity.class);
            // 首页存在时由首页启动分发页，否则以新任务启动
            if (mainActivity != null) {
                Intent dispatchIntent = new Intent(context, JpushDispatcherActivity.class);
                // Copies every push extra, so the dispatcher receives the same keys the
                // notification carried.
                dispatchIntent.putExtras(bundle);
                mainActivity.startActivity(dispatchIntent);
            } else {
                Intent dispatchIntent = new Intent(context, JpushDispatcherActivity.class);
                dispatchIntent.putExtras(bundle);
                // A receiver's context is not an activity, so starting an activity from it needs
                // FLAG_ACTIVITY_NEW_TASK.
                dispatchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(dispatchIntent);
            }
        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            LogUtils.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            // Defaults to false when the extra is missing.
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            LogUtils.d(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            LogUtils.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        // Builds one line per key and reads each value by the type its key holds: int for the
        // notification id, boolean for connection change, parsed JSON for the custom extra, and
        // string for everything else.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                // An empty custom extra gets a log line and is not parsed; no line is added for
                // it.
                if (bundle.getString(JPushInterface.EXTRA_EXTRA).isEmpty()) {
                    LogUtils.d(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    // Each JSON member becomes its own line under the same outer key, so {"a":1}
                    // adds "value: [a - 1]".
                    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // A malformed extra logs an error and adds nothing for that key, and the loop
                    // goes on to the next key.
                    LogUtils.e(TAG, "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }


    /**
     * Meta-data keys that startMainActivity looks up in this receiver's manifest entry.
     */
    public static final String APP_PACKAGENAME = "APP_PACKAGENAME";
    public static final String LAUNCHER_ACTIVITY = "LAUNCHER_ACTIVITY";


    public static final int CODE_JPUSH_MESSAGE = 1001001;
    public static final int CODE_JPUSH_NOTIFICATION = 1001002;

    private void startMainActivity(Context context) {
        try {
            ComponentName pushReceiver = new ComponentName(context, JPushReceiver.class);
            // 得到指定组件的信息
            ActivityInfo info = context.getPackageManager().getReceiverInfo(pushReceiver, PackageManager.GET_META_DATA);
            String appPackagaName = null;
            String launcherActivity = null;
            if (info != null && info.metaData != null) {
                // 存在指定Key对应的接收器名称
                if (info.metaData.containsKey(APP_PACKAGENAME)) {
                    appPackagaName = info.metaData.getString(APP_PACKAGENAME);
                }
                // 存在指定Key对应的接收器名称
                if (info.metaData.containsKey(LAUNCHER_ACTIVITY)) {
                    launcherActivity = info.metaData.getString(LAUNCHER_ACTIVITY);
                }
            }
            // If the package name is missing, isActivityRun returns true and nothing is launched.
            if (!isActivityRun(context, appPackagaName)) {
                Intent launchIntent = new Intent(Intent.ACTION_MAIN);
                launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                // Targets the named launcher activity explicitly; setFlags replaces any earlier
                // flags with NEW_TASK alone.
                launchIntent.setComponent(new ComponentName(appPackagaName, launcherActivity));
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(launchIntent);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Thrown when no receiver is registered under that component name; it is only printed.
            e.printStackTrace();
        }
    }

    /**
     * Returns true for a null context or an empty name, so callers treat missing input as already
     * running. Otherwise it scans up to 100 running tasks for one whose top or base activity
     * belongs to appName. On recent Android versions, getRunningTasks reports only the caller's
     * own tasks.
     */
    private static boolean isActivityRun(Context context, String appName) {
        if (context == null) {
            return true;
        }
        if (TextUtils.isEmpty(appName)) {
            return true;
        }
        final int maxNumTasks = 100;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> infos = activityManager.getRunningTasks(maxNumTasks);
        for (ActivityManager.RunningTaskInfo runningTaskInfo : infos) {
            if (runningTaskInfo.topActivity.getPackageName().equals(appName) || runningTaskInfo.baseActivity.getPackageName().equals(appName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sound plays only in RINGER_MODE_NORMAL; silent and vibrate modes leave the switch without
     * playing anything.
     */
    private void playFromRawFile(Context context) {
        AudioManager audio;
        audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        switch (audio.getRingerMode()) {
            case AudioManager.RINGER_MODE_NORMAL:
                try {
                    MediaPlayer mediaPlayer = new MediaPlayer();
                    AssetFileDescriptor file = context.getResources().openRawResourceFd(R.raw.new_order_classic);
                    try {
                        // openRawResourceFd gives a descriptor into the package file, so the
                        // offset and length are what select this resource within it.
                        mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                        file.close();
                        if (!mediaPlayer.isPlaying()) {
                            // prepare blocks until loading completes, so start follows a ready
                            // player; an IOException is swallowed and nothing plays.
                            mediaPlayer.prepare();
                            mediaPlayer.start();
                            mediaPlayer.setLooping(false);
                        }
                    } catch (IOException e) {
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
