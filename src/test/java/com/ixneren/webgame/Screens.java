/*
 * Every helper is static and keeps no state. open builds, starts and resumes the screen. page and
 * bridge reach into that screen's WebView, so they need a screen from open. saved and prefs read
 * the stored user and the webgame preferences.
 */
package com.ixneren.webgame;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.ixneren.webgame.jsInterface.JsReadBook;
import com.ixneren.webgame.model.UserLoginModel;
import com.ixneren.webgame.ui.FullScreenWebActivity;
import com.ixneren.webgame.util.LocalSession;
import com.tencent.smtt.sdk.WebView;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/** What the tests share: the game screen as the launcher opens it, its page, and waiting for the main thread. */
final class Screens {

    static FullScreenWebActivity open(Intent intent) {
        return Robolectric.buildActivity(FullScreenWebActivity.class, intent).setup().get();
    }

    static ShadowWebView page(FullScreenWebActivity screen) {
        WebView webView = screen.findViewById(R.id.webactivity_webView);
        return shadowOf((android.webkit.WebView) webView.getView());
    }

    static JsReadBook bridge(FullScreenWebActivity screen) {
        return (JsReadBook) page(screen).getJavascriptInterface("chineseallread");
    }

    static UserLoginModel.Data saved() {
        return LocalSession.getInstance().load().data;
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("webgame", 0);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Makes at most 500 tries of 10 ms, about five seconds, running queued main-thread work
        // after each sleep; the final assert fails the test if the condition is still false.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
