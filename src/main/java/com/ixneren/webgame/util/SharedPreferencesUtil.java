package com.ixneren.webgame.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixneren.webgame.WebGameApplication;

public class SharedPreferencesUtil {

    private static SharedPreferencesUtil instance;

    private final SharedPreferences prefs;

    private SharedPreferencesUtil(Context context) {
        prefs = context.getSharedPreferences("webgame", Context.MODE_PRIVATE);
    }

    public static synchronized SharedPreferencesUtil getInstance() {
        if (instance == null) {
            instance = new SharedPreferencesUtil(WebGameApplication.getInstance());
        }
        return instance;
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }
}
