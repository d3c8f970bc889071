package com.ixneren.webgame;

import android.content.Intent;

import com.ixneren.webgame.ui.FullScreenWebActivity;
import com.tencent.smtt.sdk.CookieManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app under Robolectric, its host here (not a test: `mvn -q test -Dtest=Start`). */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        StandInApiServer.start();
        System.out.println("webgame.api: " + System.getProperty("webgame.api"));
        // Null if no launcher activity is declared for the package, in which case
        // launcher.getComponent() below throws.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.ixneren.webgame");
        FullScreenWebActivity screen = Robolectric.buildActivity(FullScreenWebActivity.class, launcher).setup().get();
        String url = Screens.page(screen).getLastLoadedUrl();
        System.out.println("screen: " + launcher.getComponent().getShortClassName());
        System.out.println("loaded: " + url);
        System.out.println("cookie: " + CookieManager.getInstance().getCookie(url));
        System.out.println("bridge chineseallread: " + Screens.bridge(screen));
    }
}
