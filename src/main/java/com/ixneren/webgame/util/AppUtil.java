/*
 * Appends the wanapp=app flag to a URL, at most once.
 */
package com.ixneren.webgame.util;

import android.content.Context;

public class AppUtil {

    private static final String APP_FLAG = "wanapp=app";

    /**
     * 标记页面是在 app 里打开的
     */
    public static String resetUrl(String url, Context context) {
        if (url == null || url.contains(APP_FLAG)) {
            return url;
        }
        // Example: page?x=1 becomes page?x=1&wanapp=app, page becomes page?wanapp=app, and null or
        // an already flagged URL comes back unchanged.
        return url + (url.contains("?") ? "&" : "?") + APP_FLAG;
    }
}
