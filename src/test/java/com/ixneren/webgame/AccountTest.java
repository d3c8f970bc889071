/*
 * Robolectric tests that drive the login screen, the Douyin entry and the game page through real
 * taps against a StandInApiServer started before each test. Each test checks the toasts shown,
 * activity results, cookies, and what saved() and prefs() report afterwards. tap clears the last
 * toast, clicks, then waits until the screen closes or the expected toast appears, because replies
 * arrive asynchronously. The server's offline and serverError switches force the failure paths.
 */
package com.ixneren.webgame;

import static com.ixneren.webgame.Screens.bridge;
import static com.ixneren.webgame.Screens.idle;
import static com.ixneren.webgame.Screens.open;
import static com.ixneren.webgame.Screens.page;
import static com.ixneren.webgame.Screens.prefs;
import static com.ixneren.webgame.Screens.saved;
import static com.ixneren.webgame.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.ixneren.webgame.douyinapi.DouYinEntryActivity;
import com.ixneren.webgame.manager.AccountManager;
import com.ixneren.webgame.ui.FullScreenWebActivity;
import com.ixneren.webgame.ui.WxLoginActivity;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private StandInApiServer server;

    @Before
    public void startServer() throws Exception {
        // Started before each test, so offline and serverError can be flipped on this instance.
        server = StandInApiServer.start();
    }

    private static WxLoginActivity login() {
        return Robolectric.buildActivity(WxLoginActivity.class).setup().get();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static void tap(Activity screen, int id, String toast) throws InterruptedException {
        ShadowToast.reset();
        screen.findViewById(id).performClick();
        // Callers pass an empty toast when they expect the screen to close rather than show a
        // message.
        waitFor(() -> screen.isFinishing() || toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void phoneSignUpThenAccountLogin() throws Exception {
        // Built from nanoTime so repeated runs do not hit an already registered number: nanoTime
        // 5123456789 keeps 23456789, giving 13823456789.
        String phone = String.valueOf(13800000000L + System.nanoTime() % 100000000L);
        WxLoginActivity signUp = login();
        type(signUp, R.id.et_phone, phone);
        tap(signUp, R.id.btn_get_code, "验证码已发送");
        type(signUp, R.id.et_code, "1234");
        type(signUp, R.id.et_regist_password, "secret1");
        tap(signUp, R.id.btn_regist, "");
        assertEquals(Activity.RESULT_OK, shadowOf(signUp).getResultCode());
        String uid = saved().uid;
        assertTrue(saved().isValidUid());
        // substring(7) of the 11-digit number keeps its last four digits, so 13823456789 expects
        // 玩家6789.
        assertEquals("玩家" + phone.substring(7), saved().nick_name);

        WxLoginActivity again = login();
        type(again, R.id.et_phone, phone);
        // A second code request for the same number must be refused as already registered.
        tap(again, R.id.btn_get_code, "该手机号已注册");
        type(again, R.id.et_account, phone);
        type(again, R.id.et_password, "wrong");
        // A wrong password must leave the screen open and the saved uid unchanged.
        tap(again, R.id.btn_login, "帐号或密码错误");
        assertFalse(again.isFinishing());
        assertEquals(uid, saved().uid);
        type(again, R.id.et_password, "secret1");
        tap(again, R.id.btn_login, "");
        assertTrue(again.isFinishing());
        assertEquals(uid, saved().uid);
        // Account login must be recorded as type 1 with the phone as user name, and the password
        // must appear nowhere in the stored preferences.
        assertEquals(1, prefs().getInt("LOGIN_TYPE", 0));
        assertEquals(phone, prefs().getString("USER_NAME", null));
        assertFalse(prefs().getAll().toString().contains("secret1"));
    }

    @Test
    public void weixinLoginFromGamePageReloadsItLoggedIn() throws Exception {
        FullScreenWebActivity game = open(new Intent());
        // gotoWeixin is invoked on the game page's bridge; idle lets queued main-thread work run
        // so the screen it starts for a result can be read.
        bridge(game).gotoWeixin();
        idle();
        ShadowActivity.IntentForResult opened = shadowOf(game).getNextStartedActivityForResult();
        // The login screen is built from the very intent the game started, and its result is fed
        // back so the game page sets the cookie for the saved uid.
        WxLoginActivity screen = Robolectric.buildActivity(WxLoginActivity.class, opened.intent).setup().get();
        tap(screen, R.id.btn_wx, "");
        assertTrue(saved().nick_name.startsWith("WEIXIN用户"));
        assertEquals(2, prefs().getInt("LOGIN_TYPE", 0));
        shadowOf(game).receiveResult(opened.intent, shadowOf(screen).getResultCode(), null);
        assertTrue(CookieManager.getInstance().getCookie("http://h5.game.example/").contains("uid=" + saved().uid));
    }

    @Test
    public void qqLoginGoesThroughUnionid() throws Exception {
        WxLoginActivity screen = login();
        // One tap runs QQ authorization, the unionid lookup and the social login; RESULT_OK shows
        // that all three succeeded.
        tap(screen, R.id.btn_qq, "");
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(saved().nick_name.startsWith("QQ用户"));
        assertEquals(3, prefs().getInt("LOGIN_TYPE", 0));
    }

    @Test
    public void badQqAnswerBrokenNetworkAndServerErrorSayTheyFailed() throws Exception {
        WxLoginActivity screen = login();
        // An empty access token must make the unionid lookup fail and show the QQ failure toast.
        AccountManager.getInstance(screen).getUnionid(screen, "", "n", "o", new HashMap<String, String>());
        waitFor(() -> "QQ登录失败".equals(ShadowToast.getTextOfLatestToast()));
        server.offline = true;
        try {
            type(screen, R.id.et_account, "13800000000");
            type(screen, R.id.et_password, "x");
            // With the server offline, each entry point must show its own network error text
            // instead of closing the screen.
            tap(screen, R.id.btn_login, "登录失败，请检查网络");
            tap(screen, R.id.btn_wx, "登录失败，请检查网络");
            tap(screen, R.id.btn_get_code, "请求失败，请检查网络");
            type(screen, R.id.et_phone, "13800000000");
            type(screen, R.id.et_code, "1234");
            type(screen, R.id.et_regist_password, "x");
            tap(screen, R.id.btn_regist, "请求失败，请检查网络");
        } finally {
            server.offline = false;
        }
        // Server errors must read the same as a lost network for account and WeChat login.
        server.serverError = true;
        try {
            tap(screen, R.id.btn_login, "登录失败，请检查网络");
            tap(screen, R.id.btn_wx, "登录失败，请检查网络");
        } finally {
            server.serverError = false;
        }
        // A LOGIN_TYPE still at 0 shows that no failed attempt saved a login.
        assertEquals(0, prefs().getInt("LOGIN_TYPE", 0));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void gotoDouyinLogsInAndReloadsPage() throws Exception {
        FullScreenWebActivity game = open(new Intent());
        bridge(game).gotoDouyin();
        idle();
        Intent answer = shadowOf(game).getNextStartedActivity();
        assertEquals(DouYinEntryActivity.class.getName(), answer.getComponent().getClassName());
        ((WebView) game.findViewById(R.id.webactivity_webView)).loadUrl("about:blank");
        DouYinEntryActivity entry = Robolectric.buildActivity(DouYinEntryActivity.class, answer).setup().get();
        // The entry screen finishes on success and failure alike, so the saved nickname checked
        // next is what tells success apart.
        waitFor(entry::isFinishing);
        assertTrue(saved().nick_name.startsWith("抖音用户"));
        assertEquals(4, prefs().getInt("LOGIN_TYPE", 0));
        // After login the game page must load its address again with wanapp=app appended.
        assertEquals("http://h5.game.example/?wanapp=app", page(game).getLastLoadedUrl());
        assertTrue(CookieManager.getInstance().getCookie("http://h5.game.example/").contains("uid=" + saved().uid));
    }

    @Test
    public void badCodeFailsGetDouYinInfo() throws Exception {
        final List<Object> results = new ArrayList<>();
        // An empty auth code must make getDouYinInfo answer false with null info.
        AccountManager.getInstance(RuntimeEnvironment.getApplication()).getDouYinInfo("", (success, info) -> {
            results.add(success);
            results.add(info);
        });
        // The callback arrives asynchronously, so the test waits until it has recorded something.
        waitFor(() -> !results.isEmpty());
        assertEquals(Arrays.asList(false, null), results);
    }
}
