// Stands in for Tencent Bugly (crash reporting and upgrades, a service that reports to its own servers): init only.
package com.tencent.bugly;

import android.content.Context;

public class Bugly {

    /** Nothing is reported: crash reports and upgrade checks stay on this machine. */
    public static void init(Context context, String appId, boolean debug) {
    }
}
