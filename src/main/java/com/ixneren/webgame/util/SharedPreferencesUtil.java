/*
 * Wraps the private webgame preferences file for string and int values.
 */
package com.ixneren.webgame.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixneren.webgame.WebGameApplication;

public class SharedPreferencesUtil {

    private final SharedPreferences prefs;

    private SharedPreferencesUtil(Context context) {
        prefs = context.getSharedPreferences("webgame", Context.MODE_PRIVATE);
    }

    public static SharedPreferencesUtil getInstance() {
        // Each call builds a new wrapper, but Android returns the same SharedPreferences object
        // for a name, so all wrappers share data. Application.onCreate must have run first, or the
        // context is null.
        return new SharedPreferencesUtil(WebGameApplication.getInstance());
    }

    public void putString(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so an immediate
        // getString sees the value.
        prefs.edit().putString(key, value).apply();
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }
}
