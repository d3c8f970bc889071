/*
 * Builds the Retrofit client for account calls. Game server login, sign-up and phone checks are
 * relative to API_HOST, while the QQ unionid lookup and the Douyin token and user-info calls use
 * absolute URLs. getInstance may wrap the given OkHttp client with a host-rewriting interceptor.
 * It then attaches Gson conversion and a main-thread callback executor, so every enqueued Call
 * answers on the UI thread.
 */
package com.ixneren.webgame.api;

import android.os.Handler;
import android.os.Looper;

import com.ixneren.webgame.model.DouYinTokenResp;
import com.ixneren.webgame.model.DouYinUserInfoResp;
import com.ixneren.webgame.model.LoginBean;
import com.ixneren.webgame.model.PhoneNumCheckResult;
import com.ixneren.webgame.model.SnsLoginModel;
import com.ixneren.webgame.model.UserLoginModel;
import com.ixneren.webgame.model.UserRegistBean;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.Executor;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 帐号接口：游戏服务器、QQ 的 unionid、抖音开放平台。
 * 系统属性 webgame.api 设了时，三者都改发到它指的地址。
 */
public interface BookApi {

    String API_HOST = "https://api.game.example/";

    static BookApi getInstance(OkHttpClient client) {
        // HttpUrl.parse returns null for the empty default and for any text that is not a full
        // http or https URL, so the interceptor is added only when the property holds one.
        final HttpUrl local = HttpUrl.parse(System.getProperty("webgame.api", ""));
        if (local != null) {
            // newBuilder derives a new client from the caller's one, which stays unchanged.
            client = client.newBuilder().addInterceptor(new Interceptor() {
                @Override
                public okhttp3.Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    // Only scheme, host and port are swapped; path and query stay, so an absolute
                    // Douyin URL keeps its /oauth/userinfo/ path on the replacement host.
                    HttpUrl url = request.url().newBuilder()
                            .scheme(local.scheme()).host(local.host()).port(local.port()).build();
                    return chain.proceed(request.newBuilder().url(url).build());
                }
            }).build();
        }
        return new Retrofit.Builder()
                .baseUrl(API_HOST)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                // 回调放到主线程（Retrofit 只在 Dalvik 上自己这样做）
                .callbackExecutor(new Executor() {
                    // One Handler per executor; each callback is posted to the main looper's queue
                    // and runs after work already queued there.
                    private final Handler handler = new Handler(Looper.getMainLooper());

                    @Override
                    public void execute(Runnable command) {
                        handler.post(command);
                    }
                })
                .build()
                .create(BookApi.class);
    }

    @POST("user/login")
    Call<UserLoginModel> getUserLogin(@Body LoginBean bean);

    /**
     * An absolute URL here overrides API_HOST; the access_token query is appended after unionid=1.
     */
    @GET("https://graph.qq.com/oauth2.0/me?unionid=1")
    Call<ResponseBody> getUnionid(@Query("access_token") String accessToken);

    @POST("user/sns_login")
    Call<UserLoginModel> postSnsLogin(@Body SnsLoginModel bean);

    /**
     * mobile is placed in the path and URL-encoded by Retrofit; params adds any further query
     * parameters.
     */
    @GET("user/check_mobile/{mobile}")
    Call<PhoneNumCheckResult> checkPhoneNum(@Path("mobile") String mobile, @QueryMap Map<String, Object> params);

    @POST("user/regist")
    Call<UserLoginModel> getUserRegist(@Body UserRegistBean bean);

    @FormUrlEncoded
    @POST("https://open.douyin.com/oauth/access_token/")
    Call<DouYinTokenResp> getDouYinToken(@FieldMap Map<String, String> params);

    @GET("https://open.douyin.com/oauth/userinfo/")
    Call<DouYinUserInfoResp> getDouYinUserInfo(@QueryMap Map<String, String> params);
}
