// Plain stand-in for Umeng share's Config (share/sign-in service, not rebuilt).
package com.umeng.socialize;

public class Config {
    public static boolean DEBUG = false;
}
