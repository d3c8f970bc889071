/*
 * Stores the current login reply as Gson JSON under SP_USER in preferences and reads it back.
 */
package com.ixneren.webgame.util;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ixneren.webgame.model.UserLoginModel;

/**
 * 本地保存的登录用户
 */
public class LocalSession {

    private static final String SP_USER = "SP_USER";
    private static final LocalSession instance = new LocalSession();

    private final Gson gson = new Gson();

    public static LocalSession getInstance() {
        return instance;
    }

    public void saveCurrentUser(UserLoginModel model, Context context) {
        SharedPreferencesUtil.getInstance().putString(SP_USER, gson.toJson(model));
    }

    public UserLoginModel load() {
        String json = SharedPreferencesUtil.getInstance().getString(SP_USER, "");
        // An empty string, as left by logout, skips parsing. A reply with no data also falls back
        // to a new model, so load never returns null.
        UserLoginModel model = TextUtils.isEmpty(json) ? null : gson.fromJson(json, UserLoginModel.class);
        return model == null || model.data == null ? new UserLoginModel() : model;
    }
}
