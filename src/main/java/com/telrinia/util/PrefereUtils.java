/*
 * Keeps the token, login flag, last phone, password and city in one private SharedPreferences
 * file, reached only through getInstance(). Getters return an empty string, or false, for a key
 * that was never saved. Each save writes one key with apply(), which updates the in-memory values
 * at once and writes the file in the background.
 */
package com.telrinia.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.telrinia.global.BaseApp;

/**
 * The app's stored login and city settings, in one SharedPreferences file of the application.
 */
public class PrefereUtils {
    private static final String FILE = "telrinia_prefs";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_LOGIN = "is_login";
    private static final String KEY_LAST_PHONE = "last_phone";
    private static final String KEY_PASSWORD = "password";
    private static final String KEY_CITY = "city";
    private static final String KEY_CITY_ID = "city_id";

    /**
     * Replaced in getInstance() whenever BaseApp.getContext() returns a different object from the
     * one this instance was built with.
     */
    private static PrefereUtils sInstance;
    private final Context mContext;
    private final SharedPreferences mPrefs;

    private PrefereUtils(Context context) {
        mContext = context;
        mPrefs = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /** One instance per application object. */
    public static synchronized PrefereUtils getInstance() {
        Context context = BaseApp.getContext();
        // The identity comparison stops an instance from using an older context than the one
        // BaseApp now returns; synchronization keeps two threads from building it at once.
        if (sInstance == null || sInstance.mContext != context) {
            sInstance = new PrefereUtils(context);
        }
        return sInstance;
    }

    public String getToken() {
        // Returns an empty string, never null, when no token is stored; callers test for
        // emptiness, not null.
        return mPrefs.getString(KEY_TOKEN, "");
    }

    public void saveToken(String token) {
        mPrefs.edit().putString(KEY_TOKEN, token).apply();
    }

    public boolean isLogin() {
        return mPrefs.getBoolean(KEY_LOGIN, false);
    }

    public void fixLoginStatus(boolean login) {
        mPrefs.edit().putBoolean(KEY_LOGIN, login).apply();
    }

    public String getLastPhone() {
        return mPrefs.getString(KEY_LAST_PHONE, "");
    }

    public void saveLastPhone(String phone) {
        mPrefs.edit().putString(KEY_LAST_PHONE, phone).apply();
    }

    public void savePassword(String password) {
        mPrefs.edit().putString(KEY_PASSWORD, password).apply();
    }

    public String getCity() {
        return mPrefs.getString(KEY_CITY, "");
    }

    public void saveCity(String city) {
        mPrefs.edit().putString(KEY_CITY, city).apply();
    }

    public String getCityId() {
        return mPrefs.getString(KEY_CITY_ID, "");
    }

    public void saveCityId(String cityId) {
        mPrefs.edit().putString(KEY_CITY_ID, cityId).apply();
    }
}
