/*
 * Checks how the page's JavaScript bridge stores and clears the signed-in user. Each test calls a
 * bridge from a freshly opened default screen as the page would. It then reads the result through
 * saved(), the webgame preferences, the cookie the screen sets for its page, or the activities the
 * screen starts.
 */
package com.ixneren.webgame;

import static com.ixneren.webgame.Screens.bridge;
import static com.ixneren.webgame.Screens.idle;
import static com.ixneren.webgame.Screens.open;
import static com.ixneren.webgame.Screens.page;
import static com.ixneren.webgame.Screens.prefs;
import static com.ixneren.webgame.Screens.saved;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ixneren.webgame.jsInterface.JsReadBook;
import com.ixneren.webgame.ui.FullScreenWebActivity;
import com.ixneren.webgame.ui.WxLoginActivity;
import com.tencent.smtt.sdk.CookieManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    /**
     * The default screen's URL, as GameScreenTest also expects it: the site root with the wanapp
     * marker.
     */
    private static final String PAGE = "http://h5.game.example/?wanapp=app";

    private JsReadBook page;

    @Before
    public void openGame() {
        page = bridge(open(new Intent()));
    }

    @Test
    public void getUserInfoSavesUser() {
        // Parts are split on &: uid, nickname, an unchecked third part, then the guest flag; a
        // fifth part, when present, is the game history.
        page.getUserInfo("1234567&阿明&x&0");
        assertEquals("1234567", saved().uid);
        assertEquals("阿明", saved().nick_name);
        assertEquals("0", saved().isGust);
    }

    @Test
    public void getUserInfoSavesGuestWithOrWithoutHistory() {
        // A guest (flag 1) is saved as 17玩游客 whatever name is passed, and keeps the fifth part as
        // history; without a fifth part the history becomes 0.
        page.getUserInfo("7654321&x&x&1&3,5");
        assertEquals("17玩游客", saved().nick_name);
        assertEquals("1", saved().isGust);
        assertEquals("3,5", saved().gameHistory);
        page.getUserInfo("7654322&x&x&1");
        assertEquals("7654322", saved().uid);
        assertEquals("0", saved().gameHistory);
    }

    @Test
    public void nullEmptyOrOnePartUserInfoClearsUser() {
        // The cases that must leave no valid uid are an empty string, a single part and null.
        page.getUserInfo("1234567&阿明");
        page.getUserInfo("");
        assertFalse(saved().isValidUid());
        page.getUserInfo("1234567&阿明");
        page.getUserInfo("1234567");
        assertFalse(saved().isValidUid());
        page.getUserInfo("1234567&阿明");
        page.getUserInfo(null);
        assertFalse(saved().isValidUid());
    }

    @Test
    public void getLoginInfoSavesWebUser() {
        page.getLoginInfo("99", "小王");
        assertEquals("99", prefs().getString("webuid", null));
        assertEquals("小王", prefs().getString("webuname", null));
    }

    @Test
    public void refreshAfterLoginReloadsWithCookieAndClearEmptiesIt() {
        // Uses its own screen rather than the @Before one, so the reloads and cookies checked here
        // belong to that screen.
        FullScreenWebActivity screen = open(new Intent());
        bridge(screen).getUserInfo("1234567&阿明&x&0");
        bridge(screen).refreshUserInfo();
        idle();
        assertEquals(PAGE, page(screen).getLastLoadedUrl());
        assertTrue(CookieManager.getInstance().getCookie(PAGE).contains("uid=1234567"));
        bridge(screen).clearUserInfo();
        assertFalse(saved().isValidUid());
        // After clearUserInfo, the next refresh must write the cookie without the old uid.
        bridge(screen).refreshUserInfo();
        idle();
        assertFalse(CookieManager.getInstance().getCookie(PAGE).contains("1234567"));
    }

    @Test
    public void goToLoginAndGotoWeixinOpenLoginForResult() {
        FullScreenWebActivity screen = open(new Intent());
        bridge(screen).goToLogin();
        bridge(screen).gotoWeixin();
        idle();
        // The two calls must each start WxLoginActivity for a result, with request code 10087 and
        // the page URL; if fewer than two were started, the second pull returns nothing and the
        // test fails.
        for (int i = 0; i < 2; i++) {
            ShadowActivity.IntentForResult login = shadowOf(screen).getNextStartedActivityForResult();
            assertEquals(WxLoginActivity.class.getName(), login.intent.getComponent().getClassName());
            assertEquals(PAGE, login.intent.getStringExtra("url"));
            assertEquals(10087, login.requestCode);
        }
    }
}
