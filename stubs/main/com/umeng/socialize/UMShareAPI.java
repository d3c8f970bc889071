// Stand-in for UMeng's share SDK (not served by a registry). Authorization answers, on the main thread,
// as the platform does for a user who agrees, with a new identity on that platform.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {

    public static UMShareAPI get(Context context) {
        return new UMShareAPI();
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        String id = platform.name().toLowerCase() + UUID.randomUUID().toString().replace("-", "");
        final Map<String, String> data = new HashMap<>();
        data.put("openid", "open" + id);
        data.put("unionid", "union" + id);
        data.put("accessToken", "token" + id);
        data.put("name", platform.name() + "用户" + id.substring(id.length() - 4));
        data.put("iconurl", "http://icon.example/" + id + ".png");
        data.put("gender", "男");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, 2, data);
            }
        });
    }
}
