/*
 * Holds the running Application in a static field, set in onCreate, so helpers without a Context
 * can reach it; logout blanks the saved user preference.
 */
package com.ixneren.webgame;

import android.app.Application;

import com.ixneren.webgame.util.SharedPreferencesUtil;

public class WebGameApplication extends Application {

    private static WebGameApplication instance;

    public static WebGameApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * 退出登录
     */
    public void logout() {
        // An empty value makes LocalSession.load skip parsing and return a fresh UserLoginModel.
        SharedPreferencesUtil.getInstance().putString("SP_USER", "");
    }
}
