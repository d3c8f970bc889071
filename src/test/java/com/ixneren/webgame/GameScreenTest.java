/*
 * Drives the full-screen game screen under Robolectric. Each test opens the screen with a launch
 * intent and reaches its shadow WebView and JavaScript bridge through Screens. It then acts as the
 * user or the page would, and checks loaded URLs, cookies, toasts, dialogs, broadcasts and started
 * activities. Work the screen posts to the main thread shows only after idle(), so taps and bridge
 * calls are followed by it. The UMeng share stub reports success or cancel from the static
 * ShareAction.userCancels flag, which the @After method resets.
 */
package com.ixneren.webgame;

import static com.ixneren.webgame.Screens.bridge;
import static com.ixneren.webgame.Screens.idle;
import static com.ixneren.webgame.Screens.open;
import static com.ixneren.webgame.Screens.page;
import static com.ixneren.webgame.Screens.prefs;
import static com.ixneren.webgame.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.ixneren.webgame.ui.FullScreenWebActivity;
import com.tencent.smtt.sdk.CookieManager;
import com.umeng.socialize.ShareAction;

import java.io.File;
import java.util.ArrayList;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {

    private static final String GAME = "http://h5.game.example/game/7";

    /**
     * Opens a game screen with the url, image and orientation extras as given, nulls included. The
     * title is fixed to 7号, which the shortcut name is checked against.
     */
    private static FullScreenWebActivity game(String url, String image, String orientation) {
        return open(new Intent().putExtra("url", url).putExtra("image", image).putExtra("title", "7号").putExtra("orientation", orientation));
    }

    /**
     * Clicks the view with that id, then runs queued main-thread work, so anything the click
     * posted has happened before the test asserts.
     */
    private static void tap(FullScreenWebActivity screen, int id) {
        screen.findViewById(id).performClick();
        idle();
    }

    /**
     * ShareAction.userCancels is static, so later tests in the same runner would see cancelled
     * shares unless it is reset here.
     */
    @After
    public void userAgrees() {
        ShareAction.userCancels = false;
    }

    @Test
    public void defaultGameLoadsWithEmptyCookieCacheClearedAndBridge() throws Exception {
        // A file is placed in the app's cache before the screen opens; opening the screen is
        // expected to delete it.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "old.tmp");
        assertTrue(cached.createNewFile());
        FullScreenWebActivity screen = open(new Intent());
        String url = page(screen).getLastLoadedUrl();
        assertEquals("http://h5.game.example/?wanapp=app", url);
        // With no user saved, the cookie still carries all four keys, each empty.
        assertEquals("uid=; nick_name=; isGust=; gameHistory=", CookieManager.getInstance().getCookie(url));
        assertFalse(cached.exists());
        assertNotNull(bridge(screen));
    }

    @Test
    public void gameUrlIsMarkedOnceAcrossReloads() {
        // Starting from GAME?a=1, the marker joins the existing query with &. It must appear once
        // after refreshUserInfo reloads: GAME?a=1&wanapp=app, not ...&wanapp=app&wanapp=app.
        FullScreenWebActivity screen = game(GAME + "?a=1", null, null);
        bridge(screen).refreshUserInfo();
        idle();
        assertEquals(GAME + "?a=1&wanapp=app", page(screen).getLastLoadedUrl());
    }

    @Test
    public void progressBarHidesAtHundred() {
        FullScreenWebActivity screen = open(new Intent());
        View bar = screen.findViewById(R.id.pb_progress_indictor);
        // The chrome client is called with a null view; 100 hides the bar, and a later value below
        // 100 shows it again.
        page(screen).getWebChromeClient().onProgressChanged(null, 100);
        assertEquals(View.INVISIBLE, bar.getVisibility());
        page(screen).getWebChromeClient().onProgressChanged(null, 40);
        assertEquals(View.VISIBLE, bar.getVisibility());
    }

    @Test
    public void menuTogglesAndItsButtonsWork() {
        FullScreenWebActivity screen = open(new Intent());
        tap(screen, R.id.iv_menu);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_menu_container).getVisibility());
        tap(screen, R.id.btn_flush);
        assertEquals(View.GONE, screen.findViewById(R.id.ll_menu_container).getVisibility());
        assertEquals(1, page(screen).getReloadInvocations());
        // With history, the back button steps back in the page and leaves the screen open; the
        // exit button then finishes it.
        page(screen).setCanGoBack(true);
        tap(screen, R.id.btn_back);
        assertEquals(1, page(screen).getGoBackInvocations());
        assertFalse(screen.isFinishing());
        tap(screen, R.id.btn_exist);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void backClosesWithoutHistory() {
        FullScreenWebActivity screen = open(new Intent());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void shareFromMenuTellsThePageOrToastsCancel() {
        FullScreenWebActivity screen = game(GAME, "http://img.example/7.png", null);
        // A finished share is reported to the page by loading javascript:normalRecord with the
        // platform's tag, ShareTimeline for the WeChat circle.
        tap(screen, R.id.btn_share_weixincircle);
        assertEquals("javascript:normalRecord('ShareTimeline')", page(screen).getLastLoadedUrl());
        // The stub reads this flag when share() is called, so it must be set before the tap; the
        // stub then calls onCancel and the screen toasts.
        ShareAction.userCancels = true;
        tap(screen, R.id.btn_share_wx);
        assertEquals("分享已经取消", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bridgeShareOpensBoardAndPickShares() {
        FullScreenWebActivity screen = game(GAME, null, null);
        // shareGame and showShare both open the share board dialog; the platform picked there
        // decides the tag sent back, with QQ giving ShareQQ.
        bridge(screen).shareGame();
        pick("朋友圈");
        assertEquals("javascript:normalRecord('ShareTimeline')", page(screen).getLastLoadedUrl());
        bridge(screen).showShare("http://h5.game.example/other", null, "t", "d");
        pick("QQ");
        assertEquals("javascript:normalRecord('ShareQQ')", page(screen).getLastLoadedUrl());
    }

    /**
     * Finds, in the newest dialog, the board's title 分享到 and then the platform's label.
     * findViewsWithText appends in call order, so exactly two matches means one of each, and index
     * 1 is the platform. Clicking it must dismiss the board.
     */
    private static void pick(String platform) {
        idle();
        View board = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ArrayList<View> found = new ArrayList<>();
        board.findViewsWithText(found, "分享到", View.FIND_VIEWS_WITH_TEXT);
        board.findViewsWithText(found, platform, View.FIND_VIEWS_WITH_TEXT);
        assertEquals(2, found.size());
        found.get(1).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        idle();
    }

    @Test
    public void addToDesktopUsesGameImage() throws Exception {
        // An 8 by 8 PNG, served once by a local MockWebServer as the game image the screen fetches
        // for the shortcut icon.
        Buffer png = new Buffer();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png.outputStream());
        MockWebServer images = new MockWebServer();
        images.enqueue(new MockResponse().setBody(png));
        Intent shortcut = addToDesktop(images.url("/7.png").toString());
        images.shutdown();
        assertNotNull(shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON));
        Intent reopen = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(FullScreenWebActivity.class.getName(), reopen.getComponent().getClassName());
        assertEquals(GAME + "?wanapp=app", reopen.getStringExtra("url"));
        assertEquals("7号", shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addToDesktopFallsBackToLauncherIcon() throws Exception {
        Intent shortcut = addToDesktop(null);
        assertNull(shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON));
        Intent.ShortcutIconResource icon = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
        assertTrue(icon.resourceName.endsWith("mipmap/ic_launcher"));
    }

    /**
     * Taps add-to-desktop on a fresh game screen, then polls for up to about five seconds for a
     * broadcast instead of expecting one as soon as the tap returns. The first recorded broadcast
     * is taken as the shortcut.
     */
    private static Intent addToDesktop(String image) throws InterruptedException {
        tap(game(GAME, image, null), R.id.btn_add_desk);
        waitFor(() -> !shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());
        Intent shortcut = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shortcut.getAction());
        return shortcut;
    }

    @Test
    public void landscapeGameRotatesMenu() {
        FullScreenWebActivity landscape = game(GAME, null, "1");
        assertNotNull(landscape.findViewById(R.id.iv_menu).getAnimation());
        assertNotNull(landscape.findViewById(R.id.btn_add_desk).getAnimation());
        assertNull(game(GAME, null, "0").findViewById(R.id.iv_menu).getAnimation());
    }

    @Test
    public void downloadLinkOpensView() {
        FullScreenWebActivity screen = open(new Intent());
        page(screen).getDownloadListener().onDownloadStart("http://dl.example/game.apk", "ua", "", "application/vnd.android.package-archive", 10);
        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://dl.example/game.apk", view.getDataString());
    }

    @Test
    public void customerServiceGetsRefererAndSavesCookie() {
        String kefu = "https://kefu.easemob.com/webim/im.html?tenantId=1";
        // A cookie already set for the customer-service page; the screen is expected to copy it
        // into the webgame preferences under cook.
        CookieManager.getInstance().setCookie(kefu, "session=k1");
        bridge(open(new Intent())).getUserInfo("1234567&玩家&x&0");
        FullScreenWebActivity screen = game(kefu, null, null);
        String referer = page(screen).getLastAdditionalHttpHeaders().get("Referer");
        // IMEI and IMSI may take any value, and VersionCode must be 1; passing referer as the
        // message shows the actual header when the match fails.
        assertTrue(referer, referer.matches("http://www\\.referer\\.example\\?IMEI=.*&IMSI=.*&VersionCode=1&uid=1234567"));
        assertEquals(kefu + "&wanapp=app", page(screen).getLastLoadedUrl());
        assertEquals("session=k1", prefs().getString("cook", null));
    }

    @Test
    public void viewLinkLoadsAndQqLoginPageStepsBackTwice() {
        // The screen starts without extras and is then given a VIEW intent through newIntent; that
        // URL loads unchanged, with no wanapp marker.
        ActivityController<FullScreenWebActivity> running = Robolectric.buildActivity(FullScreenWebActivity.class).setup();
        String qq = "https://xui.ptlogin2.qq.com/cgi-bin/xlogin?appid=YOUR_QQ_APP_ID&s_url=x";
        running.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(qq)));
        assertEquals(qq, page(running.get()).getLastLoadedUrl());
        page(running.get()).setCanGoBack(true);
        running.get().onBackPressed();
        assertEquals(2, page(running.get()).getGoBackInvocations());
    }

    @Test
    public void bridgeFinishRefreshAndStartGame() {
        FullScreenWebActivity screen = open(new Intent());
        bridge(screen).refresh();
        idle();
        assertEquals(1, page(screen).getReloadInvocations());
        bridge(screen).startGame(GAME, "http://img.example/7.png", "7号", "好玩", "1");
        idle();
        assertTrue(screen.isFinishing());
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(GAME, next.getStringExtra("url"));
        assertEquals("1", next.getStringExtra("orientation"));
        FullScreenWebActivity other = open(new Intent());
        bridge(other).finishGame();
        idle();
        assertTrue(other.isFinishing());
    }
}
