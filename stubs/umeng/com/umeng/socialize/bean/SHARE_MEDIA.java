// Plain stand-in for Umeng share's SHARE_MEDIA (share/sign-in service, not rebuilt): the platform the app names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN
}
