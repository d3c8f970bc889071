/*
 * Writes the logged-in user's uid, nickname, guest flag and game history as four cookies for a
 * page URL through the WebView CookieManager, or blanks all four, and flushes them.
 */
package com.ixneren.webgame.loginCookie;

import android.content.Context;
import android.net.Uri;

import com.ixneren.webgame.model.UserLoginModel;
import com.tencent.smtt.sdk.CookieManager;

/**
 * 把登录用户写进页面的 cookie
 */
public class CookieUtils {

    private static final String[] KEYS = {"uid", "nick_name", "isGust", "gameHistory"};
    private static final CookieUtils instance = new CookieUtils();

    public static CookieUtils getInstance() {
        return instance;
    }

    public String setCookie(String url, UserLoginModel model, Context context) {
        UserLoginModel.Data data = model.data;
        return write(url, data.getUid(), data.getNick_name(), data.isGust, data.gameHistory);
    }

    public String setNullCookie(String url, Context context) {
        return write(url, "", "", "", "");
    }

    private String write(String url, String... values) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // values are matched to KEYS by index, so callers must pass four values in KEYS order.
        // Each pair becomes a separate cookie, null becomes empty, and Uri.encode escapes
        // characters such as ; and spaces.
        for (int i = 0; i < KEYS.length; i++) {
            cookieManager.setCookie(url, KEYS[i] + "=" + (values[i] == null ? "" : Uri.encode(values[i])));
        }
        // flush persists the cookies, so a page loaded next sees them.
        cookieManager.flush();
        return url;
    }
}
