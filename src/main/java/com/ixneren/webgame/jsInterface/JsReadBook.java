/*
 * Bridges JavaScript calls from a WebView page into the app. Most methods only pack their
 * arguments into a Message for the Handler given at construction, tagged with a numeric what code,
 * so that handler's thread does the real work. The rest act directly: they post a refresh event on
 * the default EventBus, log out through the application, or write login data to shared preferences
 * and the local session. getUserInfo parses an ampersand-separated user string into a login model.
 */
package com.ixneren.webgame.jsInterface;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.ixneren.webgame.WebGameApplication;
import com.ixneren.webgame.model.UserLoginModel;
import com.ixneren.webgame.support.RefreshUserInfoEvent;
import com.ixneren.webgame.ui.FullScreenWebActivity;
import com.ixneren.webgame.util.LocalSession;
import com.ixneren.webgame.util.LogUtils;
import com.ixneren.webgame.util.SharedPreferencesUtil;

import org.greenrobot.eventbus.EventBus;

public class JsReadBook {
    /**
     * Receives every message this bridge sends; the WebView runs JavascriptInterface methods on a
     * background thread, so posting here moves the work onto the handler's looper thread.
     */
    private Handler handler;

    public JsReadBook(Handler handler){
        this.handler = handler;
    }

    @JavascriptInterface
    public void openBookDetail(String bookId){
        // obtainMessage makes this handler the target, so sendToTarget enqueues on it; obj carries
        // the raw book id and what 101 selects the branch in the handler.
        Message msg = handler.obtainMessage();
        msg.what = 101;
        msg.obj = bookId;
        msg.sendToTarget();
    }

    @JavascriptInterface
    public void openBookDetailForTask(String bookId){
        Message msg = handler.obtainMessage();
        msg.what = 104;
        msg.obj = bookId;
        msg.sendToTarget();
    }

    @JavascriptInterface
    public void goToBookStore(){
        Message msg = handler.obtainMessage();
        msg.what = 102;
        msg.sendToTarget();
    }

    @JavascriptInterface
    public void goToLogin(){
        Message msg = handler.obtainMessage();
        msg.what = 103;
        msg.sendToTarget();
    }

    @JavascriptInterface
    public void gotoWeixin() {
        Message msg = handler.obtainMessage();
        msg.what = 103;
        msg.sendToTarget();
    }

    @JavascriptInterface
    public void gotoDouyin() {
        Message msg = handler.obtainMessage();
        msg.what = 110;
        msg.sendToTarget();
    }

    @JavascriptInterface
    public void refreshUserInfo() {
        // Runs on the bridge thread instead of going through the handler; each
        // RefreshUserInfoEvent subscriber's thread mode decides where it is handled.
        EventBus.getDefault().post(new RefreshUserInfoEvent());
    }

    @JavascriptInterface
    public void clearUserInfo() {
        WebGameApplication.getInstance().logout();
    }

    @JavascriptInterface
    public void startGame(String webUrl,String gameImg,String gameTitle, String gameDesc,String orientation) {
        Message msg = handler.obtainMessage();
        msg.what = 107;
        // The URL travels both in obj and under the url key; the bundle also carries image, title,
        // content and orientation for the handler to read.
        msg.obj = webUrl;
        Bundle bundle = new Bundle();
        bundle.putString("url",webUrl);
        bundle.putString("image",gameImg);
        bundle.putString("title",gameTitle);
        bundle.putString("content",gameDesc);
        bundle.putString("orientation",orientation);
        msg.setData(bundle);
        msg.sendToTarget();
    }

    @JavascriptInterface
    public void finishGame(){
        Message msg = handler.obtainMessage();
        msg.what = 1008;
        msg.sendToTarget();
    }

    @JavascriptInterface
    public void refresh(){
        Message msg = handler.obtainMessage();
        msg.what = 1009;
        msg.sendToTarget();
    }

    @JavascriptInterface
    public void shareGame(){
        Message msg = handler.obtainMessage();
        // Takes its what code from FullScreenWebActivity.SHAREGAME, which keeps it in step with
        // that activity's handler.
        msg.what = FullScreenWebActivity.SHAREGAME;
        msg.sendToTarget();
    }

    @JavascriptInterface
    public void showShare(String webUrl,String gameImg,String gameTitle, String gameDesc) {
        Message msg = handler.obtainMessage();
        msg.what = 109;
        msg.obj = webUrl;
        Bundle bundle = new Bundle();
        bundle.putString("url",webUrl);
        bundle.putString("image",gameImg);
        bundle.putString("title",gameTitle);
        bundle.putString("content",gameDesc);
        msg.setData(bundle);
        msg.sendToTarget();
    }

    @JavascriptInterface
    public void getLoginInfo(String uid, String uname){
        SharedPreferencesUtil.getInstance().putString("webuname",uname);
        SharedPreferencesUtil.getInstance().putString("webuid",uid);
    }

    @JavascriptInterface
    public void getUserInfo(String userinfo){
        LogUtils.e("userinfo----"+userinfo);
        // Logs each field; the null test in the loop condition keeps split off a null string.
        for (int i=0; userinfo != null && i< userinfo.split("&").length ; i++){
            LogUtils.e("i=="+i+"    --"+userinfo.split("&")[i]);
        }
        // Null or empty input clears the stored SP_USER entry instead of saving a user.
        if (TextUtils.isEmpty(userinfo)) {
            SharedPreferencesUtil.getInstance().putString("SP_USER", "");
        } else {
            String[] infos = userinfo.split("&");
            UserLoginModel loginModel = new UserLoginModel();
            // Fields are positional: 0 is the uid, 1 the nickname, 3 the guest flag and 4 the game
            // history, while index 2 is not read; a single field is treated like empty input.
            if (infos.length > 1) {
                //记录login_uid    infos[0]
                loginModel.data.setUid(infos[0]);
                // Example: "42&bob&x&1&7" has infos[3] equal to "1", so it is saved as a guest
                // with the fixed guest nickname and gameHistory "7"; "42&bob&x&1" gives
                // gameHistory "0"; "42&bob" saves nickname bob with isGust "0".
                if (infos.length > 3&&infos[3].equals("1")) {
                    //是游客
                    loginModel.data.isGust = infos[3];
                    loginModel.data.setNick_name("17玩游客");
                    if (infos.length > 4) {
                        loginModel.data.gameHistory = infos[4];
                        Log.e("用户游戏信息", "loginModel.data.gameHistory "+loginModel.data.gameHistory);
                    } else {
                        loginModel.data.gameHistory = "0";
                    }
                } else {
                    loginModel.data.isGust = "0";
                    loginModel.data.setNick_name(infos[1]);
                }
                // Only uid, nickname, guest flag and, for guests, game history come from the
                // string; the model's other fields are left as constructed.
                LocalSession.getInstance().saveCurrentUser(loginModel, WebGameApplication.getInstance());
            } else {
                SharedPreferencesUtil.getInstance().putString("SP_USER", "");
            }
        }
    }
}
