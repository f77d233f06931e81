/*
 * Wraps JPush setup and the alias that ties the device to a user. initJPush runs at app start and
 * resumes push only for a logged-in session. startPush resumes push and sets a cleaned alias, and
 * stopPush deletes the alias and stops push. The sequence constants tag each call so
 * MyJPushMessageReceiver can tell which operation a result belongs to.
 */
package com.telrinia.jpush;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.telrinia.global.BaseApp;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class JPushUtil {

    public static final String TAG = "JPushUtil";
    public static final int SET_ALIAS_SEQUENCE = 1;
    public static final int CLEAN_ALIAS_SEQUENCE = 2;
    public static final int GET_ALIAS_SEQUENCE = 3;

    public static void initJPush(Context context) {
        JPushInterface.setDebugMode(false);
        JPushInterface.init(context);
        if (BaseApp.isLogin()) {
            JPushInterface.resumePush(context);
        }
    }

    public static void startPush(Context context, String alias) {
        JPushInterface.resumePush(context);
        try {
            JPushInterface.setAlias(context, SET_ALIAS_SEQUENCE, getJPushAliasAndTag(alias));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void getAlias(Context context) {
        JPushInterface.getAlias(context.getApplicationContext(), GET_ALIAS_SEQUENCE);
    }


    public static void stopPush(Context context) {
        // Skipped when push is already stopped, so a repeated logout makes no further alias or
        // stop calls.
        if (!JPushInterface.isPushStopped(context)) {
            JPushInterface.deleteAlias(context, CLEAN_ALIAS_SEQUENCE);
            JPushInterface.stopPush(context);
        }
    }

    private static String getJPushAliasAndTag(String alias) {
        if (!isValidTagAndAlias(alias)) {
            // Runs only for an alias that fails the pattern; an alias that already matches keeps
            // its symbols. First, every character outside the allowed set is dropped. Then the
            // listed symbols are stripped as well, leaving Chinese characters, digits, letters,
            // '_' and '!'.
            alias = alias.replaceAll("[^\u4E00-\u9FA50-9a-zA-Z_!@#$&*+=.￥¥]", "")
                    .replace("@", "")
                    .replace("#", "")
                    .replace("$", "")
                    .replace("&", "")
                    .replace("*", "")
                    .replace("+", "")
                    .replace("=", "")
                    .replace(".", "")
                    .replace("￥", "")
                    .replace("¥", "");
        }
        int size = 40;
        if (alias.length() > size) {
            // Keeps the last 40 characters, so a 45-character alias loses its first 5.
            alias = alias.substring(alias.length() - size, alias.length());
        }
        return alias;

    }

    private static boolean isValidTagAndAlias(String alias) {
        // Matches one or more characters from the CJK ideograph range, digits, letters and the
        // listed symbols; an empty string fails.
        String filterStr = "^[\u4E00-\u9FA50-9a-zA-Z_!@#$&*+=.￥¥]+$";
        Pattern p = Pattern.compile(filterStr);
        Matcher m = p.matcher(alias);
        return m.matches();
    }
}
