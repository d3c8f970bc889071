// Stand-in for the servers the app talks to (the game's account API, QQ's unionid API, DouYin's open API),
// which can't be reached here: one MockWebServer that keeps the accounts it is told of and answers each
// call from its input. start() points the app's webgame.api setting at it.
package com.ixneren.webgame;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

public class StandInApiServer extends Dispatcher {

    private static StandInApiServer shared;

    /** While true every call fails as on a broken network; only a test sets it. */
    public volatile boolean offline;

    /** While true every call answers 500 as a failing server does; only a test sets it. */
    public volatile boolean serverError;

    private final Map<String, JsonObject> accounts = new HashMap<>();
    private int nextUid = 100001;

    public static synchronized StandInApiServer start() throws IOException {
        if (shared == null) {
            shared = new StandInApiServer();
            MockWebServer server = new MockWebServer();
            server.setDispatcher(shared);
            server.start();
            System.setProperty("webgame.api", server.url("/").toString());
        }
        return shared;
    }

    @Override
    public synchronized MockResponse dispatch(RecordedRequest request) {
        if (offline) {
            return new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START);
        }
        if (serverError) {
            return new MockResponse().setResponseCode(500);
        }
        HttpUrl url = request.getRequestUrl();
        String path = url.encodedPath();
        String body = request.getBody().readUtf8();
        JsonObject in = body.startsWith("{") ? new Gson().fromJson(body, JsonObject.class) : new JsonObject();
        if (path.startsWith("/user/check_mobile/")) {
            boolean known = accounts.containsKey(path.substring("/user/check_mobile/".length()));
            return answer(known ? "{\"code\":1,\"msg\":\"该手机号已注册\"}" : "{\"code\":0,\"msg\":\"验证码已发送\"}");
        }
        switch (path) {
            case "/user/login":
                JsonObject account = accounts.get(text(in, "username"));
                boolean known = account != null && !text(in, "password").isEmpty() && text(account, "password").equals(text(in, "password"));
                return answer(known ? user(account) : "{}");
            case "/user/regist":
                String mobile = text(in, "mobile");
                if (mobile.isEmpty() || accounts.containsKey(mobile) || text(in, "auth_code").isEmpty() || text(in, "password").isEmpty()) {
                    return answer("{}");
                }
                return answer(user(create(mobile, "玩家" + mobile.substring(Math.max(0, mobile.length() - 4)), text(in, "password"))));
            case "/user/sns_login":
                String key = text(in, "sns_type") + ":" + text(in, "union_id");
                if (text(in, "union_id").isEmpty()) {
                    return answer("{}");
                }
                return answer(user(accounts.containsKey(key) ? accounts.get(key) : create(key, text(in, "nick_name"), "")));
            // QQ's own endpoint checks the token, returns client_id with openid, and adds unionid
            // only when the query asks for it with unionid=1. This stub takes any non-empty token,
            // never returns client_id and always returns unionid.
            case "/oauth2.0/me":
                String token = url.queryParameter("access_token");
                return answer(token == null || token.isEmpty()
                        ? "callback( {\"error\":100016,\"error_description\":\"access token check failed\"} );\n"
                        : "callback( {\"openid\":\"qq" + token.hashCode() + "\",\"unionid\":\"qqunion" + token + "\"} );\n");
            // DouYin checks client_key and client_secret in this form and also answers with
            // expires_in, refresh_token and scope. This stub reads only the code and returns just
            // access_token and open_id.
            case "/oauth/access_token/":
                String code = HttpUrl.parse("http://form/?" + body).queryParameter("code");
                return answer(code == null || code.isEmpty()
                        ? "{\"data\":{\"error_code\":10007,\"description\":\"code invalid\"}}"
                        : "{\"data\":{\"error_code\":0,\"access_token\":\"act." + code + "\",\"open_id\":\"dy" + code.hashCode() + "\"}}");
            case "/oauth/userinfo/":
                String accessToken = url.queryParameter("access_token");
                String openId = url.queryParameter("open_id");
                if (accessToken == null || !accessToken.startsWith("act.")) {
                    return answer("{\"data\":{\"error_code\":2190008,\"description\":\"access_token invalid\"}}");
                }
                return answer("{\"data\":{\"error_code\":0,\"open_id\":\"" + openId + "\",\"union_id\":\"union" + openId
                        + "\",\"nickname\":\"抖音用户" + openId + "\",\"avatar\":\"http://avatar.example/" + openId + ".png\",\"gender\":1}}");
        }
        return new MockResponse().setResponseCode(404);
    }

    private JsonObject create(String key, String nickName, String password) {
        JsonObject account = new JsonObject();
        account.addProperty("uid", String.valueOf(nextUid++));
        account.addProperty("nick_name", nickName);
        account.addProperty("password", password);
        accounts.put(key, account);
        return account;
    }

    private static String user(JsonObject account) {
        JsonObject data = new JsonObject();
        data.add("uid", account.get("uid"));
        data.add("nick_name", account.get("nick_name"));
        JsonObject answer = new JsonObject();
        answer.addProperty("token", "tok" + text(account, "uid"));
        answer.add("data", data);
        return answer.toString();
    }

    private static String text(JsonObject json, String key) {
        JsonElement value = json.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static MockResponse answer(String body) {
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(body);
    }
}
