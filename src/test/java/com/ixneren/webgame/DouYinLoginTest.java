package com.ixneren.webgame;

import static com.ixneren.webgame.Screens.bridge;
import static com.ixneren.webgame.Screens.open;
import static com.ixneren.webgame.Screens.page;
import static com.ixneren.webgame.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.ixneren.webgame.douyinapi.DouYinEntryActivity;
import com.ixneren.webgame.manager.AccountManager;
import com.ixneren.webgame.model.DouYinUserInfoResp;
import com.ixneren.webgame.model.UserLoginModel;
import com.ixneren.webgame.ui.FullScreenWebActivity;
import com.ixneren.webgame.util.LocalSession;
import com.tencent.smtt.sdk.CookieManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DouYinLoginTest {

    @Before
    public void startServer() throws Exception {
        StandInApiServer.start();
    }

    @Test
    public void gotoDouyinLogsInAndReloadsPage() throws Exception {
        FullScreenWebActivity game = open(new Intent());
        bridge(game).gotoDouyin();
        shadowOf(Looper.getMainLooper()).idle();
        Intent answer = shadowOf(game).getNextStartedActivity();
        assertEquals(DouYinEntryActivity.class.getName(), answer.getComponent().getClassName());
        ((com.tencent.smtt.sdk.WebView) game.findViewById(R.id.webactivity_webView)).loadUrl("about:blank");
        DouYinEntryActivity entry = Robolectric.buildActivity(DouYinEntryActivity.class, answer).setup().get();
        waitFor(entry::isFinishing);
        UserLoginModel.Data user = LocalSession.getInstance().load().data;
        assertTrue(user.isValidUid());
        assertTrue(user.nick_name.startsWith("抖音用户"));
        assertEquals(4, RuntimeEnvironment.getApplication().getSharedPreferences("webgame", 0).getInt("LOGIN_TYPE", 0));
        assertEquals("http://h5.game.example/?wanapp=app", page(game).getLastLoadedUrl());
        assertTrue(CookieManager.getInstance().getCookie("http://h5.game.example/").contains("uid=" + user.uid));
    }

    @Test
    public void badCodeFailsGetDouYinInfo() throws Exception {
        final List<Object> results = new ArrayList<>();
        AccountManager.getInstace(RuntimeEnvironment.getApplication()).getDouYinInfo("", (success, info) -> {
            results.add(success);
            results.add(info);
        });
        waitFor(() -> !results.isEmpty());
        assertEquals(false, results.get(0));
        assertEquals(null, results.get(1));
    }
}
