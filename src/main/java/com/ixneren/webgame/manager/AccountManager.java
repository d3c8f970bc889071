/*
 * Sends account requests through a shared BookApi client: password login, QQ unionid lookup,
 * third-party login, phone-number registration and a two-step Douyin authorization. Each request
 * is asynchronous through Retrofit enqueue and reports back through the listener or callback
 * passed in. Password and third-party login also write the login type and a user_private value to
 * shared preferences. One instance is kept for the process, while the Context is replaced on every
 * getInstance call and read when a request needs the device flag or channel.
 */
package com.ixneren.webgame.manager;

import android.content.Context;
import android.text.TextUtils;

import com.ixneren.webgame.api.BookApi;
import com.ixneren.webgame.api.BookApiModule;
import com.ixneren.webgame.douyinapi.DouYinUserInfoCallBack;
import com.ixneren.webgame.listener.LoginStateChangeListener;
import com.ixneren.webgame.listener.QuickRegisterListener;
import com.ixneren.webgame.model.DouYinTokenResp;
import com.ixneren.webgame.model.DouYinUserInfoResp;
import com.ixneren.webgame.model.LoginBean;
import com.ixneren.webgame.model.PhoneNumCheckResult;
import com.ixneren.webgame.model.SnsLoginModel;
import com.ixneren.webgame.model.UserLoginModel;
import com.ixneren.webgame.model.UserRegistBean;
import com.ixneren.webgame.util.DeviceUtils;
import com.ixneren.webgame.util.GetChannelUtils;
import com.ixneren.webgame.util.LogUtils;
import com.ixneren.webgame.util.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * 帐号处理
 */

public class AccountManager {

    /**
     * Static and overwritten by every getInstance call, so the latest caller's context is the one
     * used; snsLogin and getInfoRegist call getApplicationContext on it, so it must not be null.
     */
    private static Context mContext;

    private static AccountManager mInstance;

    private BookApi bookApi;

    private AccountManager() {
        // Built once, so every request from this manager shares one BookApi and the OkHttp client
        // BookApiModule provides.
        bookApi = BookApi.getInstance(BookApiModule.provideOkHttpClient());
    }

    /**
     * 获取实例
     */
    public static synchronized AccountManager getInstance(Context context) {
        // The synchronized method stops two threads from both seeing mInstance as null and
        // building two managers; the context is stored before the check, so it is updated even
        // when the instance already exists.
        mContext = context;
        if (mInstance == null) {
            mInstance = new AccountManager();
        }
        return mInstance;
    }

    /**
     * 帐号登录
     */
    public void login(final String name, final String psw, final LoginStateChangeListener listener) {
        LoginBean bean = new LoginBean();
        bean.setUsername(name);
        bean.setPassword(psw);

        bookApi.getUserLogin(bean).enqueue(new Callback<UserLoginModel>() {
            @Override
            public void onResponse(Call<UserLoginModel> call, Response<UserLoginModel> response) {
                // Success needs a 2xx code and a parsed body; the user name and login type 1 are
                // saved whether or not there is a listener, but user_private is written only when
                // a listener is present.
                if (response.isSuccessful() && response.body() != null) {
                    SharedPreferencesUtil.getInstance().putString("USER_NAME", name);
                    SharedPreferencesUtil.getInstance().putInt("LOGIN_TYPE", 1);
                    if (listener != null) {
                        SharedPreferencesUtil.getInstance().putString("user_private", response.body().data.getUid());
                        listener.loginSuccess(response.body());
                    }
                } else if (listener != null) {
                    // HTTP errors are reported as code plus message, e.g. "401 Unauthorized";
                    // network or conversion errors go to onFailure with the throwable's text.
                    listener.loginFail(response.code() + " " + response.message());
                }
            }

            @Override
            public void onFailure(Call<UserLoginModel> call, Throwable t) {
                if (listener != null) {
                    listener.loginFail(t.toString());
                }
            }
        });

    }

    /**
     * 获取qq unionid
     */
    public void getUnionid(final LoginStateChangeListener listener, final String accessToken, final String nickName, final String openId, final Map<String, String> qqInfo) {
        bookApi.getUnionid(accessToken)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            // Drops the first nine and last three characters of the body and
                            // parses the rest as JSON. A null body, a body shorter than twelve
                            // characters, invalid JSON or a missing unionid all throw into the
                            // catch, which reports getQQUnionidFail.
                            String result = response.body().string();
                            result = result.substring(9);
                            result = result.substring(0, result.length() - 3);
                            JSONObject jsonObject = new JSONObject(result);
                            String unionid = jsonObject.getString("unionid");
                            if (listener != null) {
                                // The caller's nick name, token, open id and info map are handed
                                // back unchanged along with the parsed unionid.
                                listener.getQQUnionidSuccess(unionid, nickName, accessToken, openId, qqInfo);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (listener != null) {
                                listener.getQQUnionidFail();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        if (listener != null) {
                            listener.getQQUnionidFail();
                        }
                    }
                });
    }

    /**
     * 第三方登录
     */
    public void snsLogin(final String accessToken, final int logintype, String nickname, String openId, String credentialToken, String credential, final String photoUrl, final String userGender, final LoginStateChangeListener listener) {
        SnsLoginModel bean = new SnsLoginModel();
        bean.app_key = "YOUR_APP_KEY";
        bean.nick_name = nickname;
        // The accessToken argument fills union_id and credential fills merchant, while channel is
        // fixed at "2".
        bean.union_id = accessToken;
        bean.open_id = openId;
        bean.open_token = credentialToken;
        bean.sns_type = logintype;
        bean.channel = "2";
        bean.merchant = credential;
        bean.avatar = photoUrl;
        bean.device_flag = DeviceUtils.getPhoneUid(mContext.getApplicationContext());
        bean.gender = userGender;


        bookApi.postSnsLogin(bean).enqueue(new Callback<UserLoginModel>() {
            @Override
            public void onResponse(Call<UserLoginModel> call, Response<UserLoginModel> response) {
                // Non-2xx or empty responses are passed to this callback's own onFailure with an
                // HttpException, so every failure ends in snsLoginFail.
                if (!response.isSuccessful() || response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // Stores the sns type passed in as the login type, where password login stores 1.
                SharedPreferencesUtil.getInstance().putInt("LOGIN_TYPE", logintype);
                if (listener != null) {
                    // user_private gets the uid followed by a fixed suffix. Success is reported
                    // before snsLoginCompleted, and without a listener neither runs and
                    // user_private is not written.
                    SharedPreferencesUtil.getInstance().putString("user_private", response.body().data.getUid() + "#34er*&");
                    listener.snsLoginSuccess(response.body());
                    listener.snsLoginCompleted();
                }

            }

            @Override
            public void onFailure(Call<UserLoginModel> call, Throwable t) {
                if (listener != null) {
                    listener.snsLoginFail();
                }

            }
        });

    }

    /**
     * 快速注册-检查手机号是否注册过
     */
    public void checkRegistNum(String mobile, String graphCode, int type, final QuickRegisterListener listener) {
        Map<String, Object> params = new HashMap<>();

        // graph_auth_code is sent only when a code was entered; type is always sent.
        if (!TextUtils.isEmpty(graphCode))
            params.put("graph_auth_code", graphCode);

        params.put("type", type);

        bookApi.checkPhoneNum(mobile, params).enqueue(new Callback<PhoneNumCheckResult>() {
            @Override
            public void onResponse(Call<PhoneNumCheckResult> call, Response<PhoneNumCheckResult> response) {
                // Called for any HTTP response, and Retrofit's body() is null when the code is not
                // 2xx, so the listener may receive null. The listener is called without a null
                // check, so it must be supplied.
                listener.checkCodeResult(response.body());
            }

            @Override
            public void onFailure(Call<PhoneNumCheckResult> call, Throwable t) {
                listener.smsOnError(t);
            }
        });

    }

    /**
     * 快速注册-用户注册
     */
    public void getInfoRegist(String mobile, String auth_code, String password, final QuickRegisterListener listener) {
        UserRegistBean bean = new UserRegistBean();
        bean.app_key = "YOUR_APP_KEY";
        bean.mobile = mobile;
        bean.nick_name_auto = 1;
        bean.auth_code = auth_code;
        bean.password = password;
        // device_flag and merchant are read through the stored context, so getInstance must
        // already have been called with a usable context.
        bean.device_flag = DeviceUtils.getPhoneUid(mContext.getApplicationContext());
        bean.merchant = GetChannelUtils.getChannelValue(mContext.getApplicationContext());
        bean._filter_data = 1;

        bookApi.getUserRegist(bean).enqueue(new Callback<UserLoginModel>() {
            @Override
            public void onResponse(Call<UserLoginModel> call, Response<UserLoginModel> response) {
                // As in checkRegistNum, a non-2xx response reaches registSuccess with a null body.
                listener.registSuccess(response.body());
            }

            @Override
            public void onFailure(Call<UserLoginModel> call, Throwable t) {
                listener.smsOnError(t);
            }
        });
    }

    /**
     * Exchanges an authorization code for a Douyin token, then chains to getDouYinUserInfo. When a
     * callback is given, each path ends in exactly one onResult call, and any failure reports
     * false with null.
     */
    public void getDouYinInfo(String code, final DouYinUserInfoCallBack callBack) {
        Map<String, String> map = new HashMap<>();
        map.put("client_key", "YOUR_DOUYIN_CLIENT_KEY");
        map.put("client_secret", "YOUR_DOUYIN_CLIENT_SECRET");
        map.put("code", code);
        map.put("grant_type", "authorization_code");
        bookApi.getDouYinToken(map).enqueue(new Callback<DouYinTokenResp>() {
            @Override
            public void onResponse(Call<DouYinTokenResp> call, Response<DouYinTokenResp> response) {
                if (response != null && response.isSuccessful()) {
                    DouYinTokenResp resp = response.body();
                    // With a null callback the chain stops here and no user-info request is made.
                    if (callBack != null && resp != null) {
                        getDouYinUserInfo(resp, callBack);
                        return;
                    }
                }
                if (callBack != null) {
                    callBack.onResult(false, null);
                }
            }

            @Override
            public void onFailure(Call<DouYinTokenResp> call, Throwable t) {
                LogUtils.d("get dou yin token failed: " + (t == null ? "null" : t.getMessage()));
                if (callBack != null) {
                    callBack.onResult(false, null);
                }
            }
        });
    }

    /**
     * Second step of the Douyin flow: sends the access token and open id from the token response
     * to fetch the profile.
     */
    private void getDouYinUserInfo(DouYinTokenResp douYinTokenResp, final DouYinUserInfoCallBack callBack) {
        Map<String, String> map = new HashMap<>();
        map.put("access_token", douYinTokenResp.getData().getAccess_token());
        map.put("open_id", douYinTokenResp.getData().getOpen_id());
        bookApi.getDouYinUserInfo(map).enqueue(new Callback<DouYinUserInfoResp>() {
            @Override
            public void onResponse(Call<DouYinUserInfoResp> call, Response<DouYinUserInfoResp> response) {
                if (response != null && response.isSuccessful()) {
                    DouYinUserInfoResp resp = response.body();
                    // Reports true only when both the HTTP status is 2xx and the body's own
                    // isSuccessFul check passes.
                    if (callBack != null && resp != null && resp.isSuccessFul()) {
                        // Copies the first step's access token into the profile data so the
                        // callback gets both from one object.
                        resp.data.access_token = douYinTokenResp.getData().getAccess_token();
                        callBack.onResult(true, resp);
                        return;
                    }
                }
                if (callBack != null) {
                    callBack.onResult(false, null);
                }
            }

            @Override
            public void onFailure(Call<DouYinUserInfoResp> call, Throwable t) {
                LogUtils.d("get dou yin user info failed: " + (t == null ? "null" : t.getMessage()));
                if (callBack != null) {
                    callBack.onResult(false, null);
                }
            }
        });
    }

}
