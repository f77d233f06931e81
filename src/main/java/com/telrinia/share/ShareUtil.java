package com.telrinia.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Shares a link to WeChat. The link is handed to WeChat through the system send intent; when
 * WeChat is not installed the listener gets onError and nothing is started.
 */
public class ShareUtil {

    private static final String WX_PACKAGE = "com.tencent.mm";
    private static ShareUtil sInstance;

    public static synchronized ShareUtil get() {
        if (sInstance == null) {
            sInstance = new ShareUtil();
        }
        return sInstance;
    }

    /** 分享给微信好友 */
    public void shareWx(Activity activity, String title, String url, UMShareListener listener) {
        share(activity, title, url, listener);
    }

    /** 分享到朋友圈: goes through the same send intent as shareWx. */
    public void shareWxCircle(Activity activity, String title, String url, UMShareListener listener) {
        share(activity, title, url, listener);
    }

    private void share(Activity activity, String title, String url, UMShareListener listener) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, title + " " + url);
        intent.setPackage(WX_PACKAGE);
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            if (listener != null) {
                listener.onError(SHARE_MEDIA.WEIXIN, new ActivityNotFoundException("未安装微信"));
            }
            return;
        }
        if (listener != null) {
            listener.onStart(SHARE_MEDIA.WEIXIN);
        }
        activity.startActivity(intent);
    }
}
