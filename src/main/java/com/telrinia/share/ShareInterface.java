/*
 * Registers app keys with the Umeng share library for WeChat, Sina Weibo and QQ Zone, then obtains
 * its share API for the given context. The one-argument init reads the QQ and WeChat keys from
 * string resources and delegates to the two-argument one.
 */
package com.telrinia.share;

import android.content.Context;

import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.telrinia.R;

public class ShareInterface {

    public static void init(Context context) {
        ShareKey configKey = new ShareKey.Builder().qqKey(context.getResources().getString(R.string.qq_app_id))
                .qqSecret(context.getResources().getString(R.string.qq_app_key))
                .wxKey(context.getResources().getString(R.string.wx_app_id))
                .wxSecret(context.getResources().getString(R.string.wx_app_secret))
                .build();
        // Turns the library's debug flag off before any platform is registered.
        Config.DEBUG = false;
        init(context, configKey);
    }

    public static void init(Context context, ShareKey configKey) {
        PlatformConfig.setWeixin(configKey.mWxKey, configKey.mWxSecret);
        PlatformConfig.setSinaWeibo(configKey.mSinaKey, configKey.mSinaSecret, "http://sns.whalecloud.com/sina2/callback");
        PlatformConfig.setQQZone(configKey.mQQKey, configKey.mQQSecret);
        UMShareAPI.get(context);
    }
}
