package com.telrinia.printer;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Printer settings kept in their own SharedPreferences file. Note getBoolean takes the default
 * first and the key second.
 */
public class SharedPreferencesUtil {
    private static final String FILE = "printer_settings";
    private final SharedPreferences mPrefs;

    private SharedPreferencesUtil(Context context) {
        mPrefs = context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static SharedPreferencesUtil getInstantiation(Context context) {
        return new SharedPreferencesUtil(context);
    }

    public boolean getBoolean(boolean defValue, String key) {
        return mPrefs.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        mPrefs.edit().putBoolean(key, value).apply();
    }
}
