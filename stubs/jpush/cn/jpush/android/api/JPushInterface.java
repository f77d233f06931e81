// Plain stand-in for the JPush client SDK (push service, not rebuilt): no connection; push state and alias kept in memory.
package cn.jpush.android.api;

import android.content.Context;

/**
 * Holds push state and alias only in static fields: unlike the JPush SDK, setAlias and deleteAlias
 * reach no server, and no result ever comes back through
 * JPushMessageReceiver.onAliasOperatorResult.
 */
public class JPushInterface {
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

    private static boolean sDebugMode;
    private static boolean sStopped;
    private static String sAlias;

    public static void setDebugMode(boolean debugMode) {
        sDebugMode = debugMode;
    }

    public static void init(Context context) {
        sStopped = false;
    }

    public static void resumePush(Context context) {
        sStopped = false;
    }

    public static void stopPush(Context context) {
        sStopped = true;
    }

    public static boolean isPushStopped(Context context) {
        return sStopped;
    }

    public static void setAlias(Context context, int sequence, String alias) {
        sAlias = alias;
    }

    /** The real SDK answers through JPushMessageReceiver; the stand-in has no service to ask. */
    public static void getAlias(Context context, int sequence) {
    }

    public static void deleteAlias(Context context, int sequence) {
        sAlias = null;
    }
}
