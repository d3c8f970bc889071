/*
 * Login screen that routes five buttons into AccountManager calls and finishes with RESULT_OK once
 * a reply carries a valid uid. Account login and phone registration go straight to AccountManager.
 * WeChat and QQ first authorize through UMShareAPI, and QQ adds a unionid lookup whose success
 * callback starts the social login. Every success path ends in onLogin, which saves the user
 * through LocalSession; failures only show a toast and keep the screen open.
 */
package com.ixneren.webgame.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.ixneren.webgame.R;
import com.ixneren.webgame.listener.LoginStateChangeListener;
import com.ixneren.webgame.listener.QuickRegisterListener;
import com.ixneren.webgame.manager.AccountManager;
import com.ixneren.webgame.model.PhoneNumCheckResult;
import com.ixneren.webgame.model.UserLoginModel;
import com.ixneren.webgame.util.GetChannelUtils;
import com.ixneren.webgame.util.LocalSession;
import com.ixneren.webgame.util.ToastUtil;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * 登录：帐号、手机号注册、微信、QQ
 */
public class WxLoginActivity extends AppCompatActivity implements LoginStateChangeListener, QuickRegisterListener, View.OnClickListener {

    /**
     * These numbers are sent as the social type in snsLogin; the account tests read the same
     * numbers back as LOGIN_TYPE.
     */
    private static final int SNS_TYPE_WEIXIN = 2;
    private static final int SNS_TYPE_QQ = 3;

    private EditText mEt_account, mEt_password, mEt_phone, mEt_code, mEt_regist_password;
    private AccountManager accountManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_wx_login);
        accountManager = AccountManager.getInstance(this);
        mEt_account = findViewById(R.id.et_account);
        mEt_password = findViewById(R.id.et_password);
        mEt_phone = findViewById(R.id.et_phone);
        mEt_code = findViewById(R.id.et_code);
        mEt_regist_password = findViewById(R.id.et_regist_password);
        // Every listed button shares this activity as its listener, so onClick must handle each id
        // added here.
        for (int id : new int[]{R.id.btn_login, R.id.btn_get_code, R.id.btn_regist, R.id.btn_wx, R.id.btn_qq}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                // Inputs are trimmed, so surrounding spaces never reach the server.
                accountManager.login(text(mEt_account), text(mEt_password), this);
                break;
            case R.id.btn_get_code:
                // The null extra query parameters and the flag 1 are passed as they stand; the
                // reply arrives in checkCodeResult or smsOnError.
                accountManager.checkRegistNum(text(mEt_phone), null, 1, this);
                break;
            case R.id.btn_regist:
                accountManager.getInfoRegist(text(mEt_phone), text(mEt_code), text(mEt_regist_password), this);
                break;
            case R.id.btn_wx:
                authorize(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.btn_qq:
                authorize(SHARE_MEDIA.QQ);
                break;
        }
    }

    private void authorize(SHARE_MEDIA platform) {
        // The listener receives the platform's profile fields as a string map.
        UMShareAPI.get(this).getPlatformInfo(this, platform, new UMAuthListener() {
            @Override
            public void onComplete(SHARE_MEDIA media, int action, Map<String, String> data) {
                // For QQ the unionid is not taken from the map but looked up with the access
                // token, and login continues in getQQUnionidSuccess; WeChat reads unionid
                // directly.
                if (media == SHARE_MEDIA.QQ) {
                    accountManager.getUnionid(WxLoginActivity.this, data.get("accessToken"), data.get("name"), data.get("openid"), data);
                } else {
                    accountManager.snsLogin(data.get("unionid"), SNS_TYPE_WEIXIN, data.get("name"), data.get("openid"), data.get("accessToken"),
                            GetChannelUtils.getChannelValue(WxLoginActivity.this), data.get("iconurl"), data.get("gender"), WxLoginActivity.this);
                }
            }

            @Override
            public void onError(SHARE_MEDIA media, int action, Throwable throwable) {
                ToastUtil.showToast(WxLoginActivity.this, "授权失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA media, int action) {
                ToastUtil.showToast(WxLoginActivity.this, "授权已取消");
            }
        });
    }

    @Override
    public void getQQUnionidSuccess(String unionid, String nickName, String accessToken, String openId, Map<String, String> qqInfo) {
        // qqInfo is the map from the QQ authorization, so avatar and gender come from it while the
        // ids come from the lookup.
        accountManager.snsLogin(unionid, SNS_TYPE_QQ, nickName, openId, accessToken,
                GetChannelUtils.getChannelValue(this), qqInfo.get("iconurl"), qqInfo.get("gender"), this);
    }

    @Override
    public void getQQUnionidFail() {
        ToastUtil.showToast(this, "QQ登录失败");
    }

    @Override
    public void loginSuccess(UserLoginModel model) {
        // A login reply without a valid uid is shown as a wrong account or password; network
        // failures arrive in loginFail instead.
        onLogin(model, "帐号或密码错误");
    }

    @Override
    public void loginFail(String msg) {
        ToastUtil.showToast(this, "登录失败，请检查网络");
    }

    @Override
    public void snsLoginSuccess(UserLoginModel model) {
        onLogin(model, "登录失败");
    }

    @Override
    public void snsLoginCompleted() {
    }

    @Override
    public void snsLoginFail() {
        ToastUtil.showToast(this, "登录失败，请检查网络");
    }

    @Override
    public void checkCodeResult(PhoneNumCheckResult result) {
        // A null result gets a fixed text; otherwise the server's own msg is shown, whether or not
        // the check passed.
        ToastUtil.showToast(this, result == null ? "手机号检查失败" : result.msg);
    }

    @Override
    public void smsOnError(Throwable t) {
        ToastUtil.showToast(this, "请求失败，请检查网络");
    }

    @Override
    public void registSuccess(UserLoginModel model) {
        onLogin(model, "注册失败");
    }

    private void onLogin(UserLoginModel model, String failText) {
        // A null model, or one without a valid uid, counts as failure; model.data is read
        // directly, so a non-null reply must carry data.
        if (model != null && model.data.isValidUid()) {
            LocalSession.getInstance().saveCurrentUser(model, this);
            // RESULT_OK tells the activity that started this screen for a result that a user is
            // now saved.
            setResult(RESULT_OK);
            finish();
        } else {
            ToastUtil.showToast(this, failText);
        }
    }

    /**
     * trim removes leading and trailing whitespace, so a field holding only spaces yields an empty
     * string.
     */
    private String text(EditText editText) {
        return editText.getText().toString().trim();
    }
}
