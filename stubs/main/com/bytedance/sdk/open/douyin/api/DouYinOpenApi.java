// Stand-in for DouYin's open SDK (not served by a registry). No DouYin app is here: authorize() answers
// as DouYin does for a user who agrees, at the app's douyinapi.DouYinEntryActivity, with a new code.
package com.bytedance.sdk.open.douyin.api;

import android.app.Activity;
import android.content.Intent;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;

import java.util.UUID;

public class DouYinOpenApi {

    private static final String CODE = "douyin.auth_code";

    private final Activity activity;

    public DouYinOpenApi(Activity activity) {
        this.activity = activity;
    }

    public boolean authorize(Authorization.Request request) {
        String pkg = activity.getPackageName();
        activity.startActivity(new Intent()
                .setClassName(pkg, pkg + ".douyinapi.DouYinEntryActivity")
                .putExtra(CODE, request.scope + "." + UUID.randomUUID().toString().replace("-", "")));
        return true;
    }

    public boolean handleIntent(Intent intent, IApiEventHandler handler) {
        if (intent == null || !intent.hasExtra(CODE)) {
            return false;
        }
        Authorization.Response response = new Authorization.Response();
        response.authCode = intent.getStringExtra(CODE);
        handler.onResp(response);
        return true;
    }
}
