/*
 * Receives the Douyin authorization result, trades the auth code for Douyin user info through
 * AccountManager, then logs in to the game server as social type 4. Each step answers through a
 * callback on this activity: onResp starts the info fetch, onResult starts the social login, and
 * snsLoginSuccess saves the user and posts RefreshUserInfoEvent. Every failure along the way shows
 * one toast and closes the screen.
 */
package com.ixneren.webgame.douyinapi;

import android.app.Activity;
import android.os.Bundle;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.ixneren.webgame.listener.LoginStateChangeListener;
import com.ixneren.webgame.manager.AccountManager;
import com.ixneren.webgame.model.DouYinUserInfoResp;
import com.ixneren.webgame.model.UserLoginModel;
import com.ixneren.webgame.support.RefreshUserInfoEvent;
import com.ixneren.webgame.util.GetChannelUtils;
import com.ixneren.webgame.util.LocalSession;
import com.ixneren.webgame.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

/**
 * 抖音授权的回调页：用授权码取抖音用户信息，再用它登录
 */
public class DouYinEntryActivity extends Activity implements IApiEventHandler, DouYinUserInfoCallBack, LoginStateChangeListener {

    private static final int SNS_TYPE_DOUYIN = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent returns false when it cannot read a Douyin response from the intent, and
        // the screen then closes at once.
        if (!DouYinOpenApiFactory.create(this).handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only a successful Authorization.Response carries an authCode; cancellations, errors and
        // other response types all take the failure path.
        if (resp instanceof Authorization.Response && resp.isSuccess()) {
            AccountManager.getInstance(this).getDouYinInfo(((Authorization.Response) resp).authCode, this);
        } else {
            fail();
        }
    }

    @Override
    public void onResult(boolean success, DouYinUserInfoResp info) {
        if (!success) {
            fail();
            return;
        }
        // On success info.data is read without a null check, so the caller must deliver a filled
        // response whenever success is true.
        DouYinUserInfoResp.OauthUserinfoResponseData data = info.data;
        AccountManager.getInstance(this).snsLogin(data.union_id, SNS_TYPE_DOUYIN, data.nickname, data.open_id,
                data.access_token, GetChannelUtils.getChannelValue(this), data.avatar, String.valueOf(data.gender), this);
    }

    @Override
    public void snsLoginSuccess(UserLoginModel model) {
        // A login reply without a valid uid counts as failure, and nothing is saved.
        if (!model.data.isValidUid()) {
            fail();
            return;
        }
        LocalSession.getInstance().saveCurrentUser(model, this);
        // The user is saved before the event is posted, so listeners that reload the page read the
        // new user.
        EventBus.getDefault().post(new RefreshUserInfoEvent());
        finish();
    }

    @Override
    public void snsLoginCompleted() {
    }

    @Override
    public void snsLoginFail() {
        fail();
    }

    @Override
    public void loginSuccess(UserLoginModel model) {
    }

    @Override
    public void loginFail(String msg) {
    }

    @Override
    public void getQQUnionidSuccess(String unionid, String nickName, String accessToken, String openId, Map<String, String> qqInfo) {
    }

    @Override
    public void getQQUnionidFail() {
    }

    private void fail() {
        ToastUtil.showToast(this, "抖音登录失败");
        finish();
    }
}
