/*
 * Shows a web game full screen in a Tencent WebView, along with a small floating menu for back,
 * exit, reload, share and adding a home-screen shortcut. onCreate reads the target URL from the
 * intent in initVariables, binds views in initViews, and configures the WebView and menu in
 * loadData. loadURLData then sets login cookies from LocalSession and loads the page. JavaScript
 * in the page calls a JsReadBook object, which posts codes to mHandler; the handler closes,
 * reloads, relaunches, opens share boards or starts WeChat or Douyin login. After login,
 * onActivityResult (request 10087) or a RefreshUserInfoEvent from EventBus calls loadURLData again
 * so the page gets the new cookies. The url field is shared state: it is rewritten by the cookie
 * step and reused for sharing and shortcuts.
 */
package com.ixneren.webgame.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.ixneren.webgame.R;
import com.ixneren.webgame.jsInterface.JsReadBook;
import com.ixneren.webgame.loginCookie.CookieUtils;
import com.ixneren.webgame.model.UserLoginModel;
import com.ixneren.webgame.observer.SampleProgressObserver;
import com.ixneren.webgame.support.RefreshUserInfoEvent;
import com.ixneren.webgame.util.AppUtil;
import com.ixneren.webgame.util.DataCacheManager;
import com.ixneren.webgame.util.DeviceUtils;
import com.ixneren.webgame.util.ImageUtil;
import com.ixneren.webgame.util.LocalSession;
import com.ixneren.webgame.util.LogUtils;
import com.ixneren.webgame.util.SharedPreferencesUtil;
import com.ixneren.webgame.util.ToastUtil;
import com.ixneren.webgame.util.Utils;
import com.ixneren.webgame.util.WeakReferenceHandler;
import com.ixneren.webgame.widget.CustomDialog;
import com.ixneren.webgame.widget.ShareBoardDialog;
import com.ixneren.webgame.widget.webview.IxneRenWebChromeClient;
import com.ixneren.webgame.widget.webview.IxneRenWebViewClient;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 全屏
 */

public class FullScreenWebActivity extends AppCompatActivity {

    /**
     * Handler code for a share board that uses this activity's own url, image, title and content
     * fields.
     */
    public static final int SHAREGAME = 108;
    private static final String TAG = "FullScreenWebActivity";

    private Context mContext;

    private ProgressBar progressIndicator;

    private WebView mWebView;
    private String url;
    private IxneRenWebViewClient mClient;
    private String mImageUrl;
    private String title;
    private String content;
    private String orientation;

    private TextView btn_add_desk, mBtn_share_wxcircle, mBtn_exit, mBtn_back, mBtn_flush, mBtn_share_wx;
    private ImageView mIv_menu;
    private LinearLayout mLl_menu_container;
    /**
     * Tag for the last share channel. The share callback sets it, and the runnable posted to the
     * WebView reads it.
     */
    String type = "";
    /**
     * Receives the codes posted by the JsReadBook interface. 1008 finishes, 1009 reloads, 103
     * opens WeChat login, 107 restarts with new extras, 108 and 109 show share boards, and 110
     * starts Douyin authorization.
     */
    private WeakReferenceHandler mHandler = new WeakReferenceHandler(this, new WeakReferenceHandler.IHandlerMessageByRef() {
        @Override
        public void handleMessageByRef(Object ref, Message msg) {
            switch (msg.what) {

                case 1008:
                    finish();
                    break;
                case 1009:
                    mWebView.reload();
                    break;
                case 103:
                    Intent wxIntent = new Intent(FullScreenWebActivity.this, WxLoginActivity.class);
                    // Passes the current page. The result comes back under request 10087, where
                    // onActivityResult reloads with fresh cookies.
                    wxIntent.putExtra("url", mWebView.getUrl());
                    startActivityForResult(wxIntent, 10087);
                    break;
                case 107:
                    // This instance closes and a new one starts from the message bundle, which
                    // goes through the static startActivity below.
                    finish();
                    Bundle data = msg.getData();
                    FullScreenWebActivity.startActivity(mContext, data);
                    break;
                case SHAREGAME:
                    ShareBoardDialog.Builder builder = new ShareBoardDialog.Builder(mContext);
                    builder.setTitle(getResources().getString(R.string.share_to));
                    builder.setShareListener(new ShareBoardDialog.Builder.ShareListener() {
                        @Override
                        public void onShare(CustomDialog dialog, SHARE_MEDIA media) {
                            dialog.dismiss();
                            // Uses the fields, so the shared url is the one after the cookie and
                            // resetUrl rewriting.
                            share(media, url, mImageUrl, content, title);
                        }
                    });
                    builder.create().show();
                    break;
                case 109:
                    Bundle shareData = msg.getData();
                    // These locals shadow the fields of the same names, so case 109 shares what
                    // the page sent in the message, not the activity's own values.
                    final String url = shareData.getString("url");
                    final String mImageUrl = shareData.getString("image");
                    final String title = shareData.getString("title");
                    final String content = shareData.getString("content");
                    ShareBoardDialog.Builder shareBuilder = new ShareBoardDialog.Builder(mContext);
                    shareBuilder.setTitle(getResources().getString(R.string.share_to));
                    shareBuilder.setShareListener(new ShareBoardDialog.Builder.ShareListener() {
                        @Override
                        public void onShare(CustomDialog dialog, SHARE_MEDIA media) {
                            dialog.dismiss();
                            share(media, url, mImageUrl, content, title);
                        }
                    });
                    shareBuilder.create().show();
                    break;
                case 110:
                    performDyLogin();
                    break;
            }
        }
    });


    /**
     * Copies only five string keys from the bundle. Absent keys become null extras, and
     * initVariables then falls back to the default url.
     */
    public static void startActivity(Context context, Bundle bundle) {
        Intent intent = new Intent();
        intent.putExtra("url", bundle.getString("url"));
        intent.putExtra("image", bundle.getString("image"));
        intent.putExtra("title", bundle.getString("title"));
        intent.putExtra("content", bundle.getString("content"));
        intent.putExtra("orientation", bundle.getString("orientation"));
        intent.setClass(context, FullScreenWebActivity.class);
        context.startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this order must stay.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.act_fullscreenweb);
        // Registered before the page loads so reloadAfterLogin can receive RefreshUserInfoEvent.
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // Order matters: initVariables fills url and initViews finds the views before loadData
        // uses both.
        initVariables();
        initViews();
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Unregistering first keeps events from reaching a WebView that has already been
        // destroyed.
        mWebView.destroy();
    }

    protected void initViews() {
        progressIndicator = findViewById(R.id.pb_progress_indictor);
        mWebView = findViewById(R.id.webactivity_webView);
        mIv_menu = findViewById(R.id.iv_menu);
        mLl_menu_container = findViewById(R.id.ll_menu_container);
        mBtn_back = findViewById(R.id.btn_back);
        mBtn_exit = findViewById(R.id.btn_exist);
        mBtn_flush = findViewById(R.id.btn_flush);
        mBtn_share_wxcircle = findViewById(R.id.btn_share_weixincircle);
        mBtn_share_wx = findViewById(R.id.btn_share_wx);
        btn_add_desk = findViewById(R.id.btn_add_desk);
    }

    protected void initVariables() {
        mContext = this;
        url = getIntent().getStringExtra("url");
        mImageUrl = getIntent().getStringExtra("image");
        title = getIntent().getStringExtra("title");
        content = getIntent().getStringExtra("content");
        orientation = getIntent().getStringExtra("orientation");
        // A missing url extra falls back to a fixed game address. Every url, default or not, is
        // then passed through resetUrl.
        if (url == null) {
            url = "http://h5.game.example/?wanapp=app";
        }
        url = AppUtil.resetUrl(url, mContext);
    }

    protected void loadData() {
        // JavaScript must be on for the chineseallread interface and for the javascript: calls in
        // share.
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Hardware layer from KitKat on, software layer on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                // Downloads are not saved in the WebView; the link is handed to any app that can
                // view it.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
        mWebView.requestFocus();
        mWebView.getSettings().setSupportZoom(true);

        mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setDatabaseEnabled(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setAppCacheEnabled(true);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        // 页面适应手机屏幕
        mWebView.getSettings().setLoadWithOverviewMode(true);
        // Database and app cache share one directory under the app's private files.
        String appCachePath = getFilesDir().getAbsolutePath() + "/webcache";
        mWebView.getSettings().setDatabasePath(appCachePath);
        mWebView.getSettings().setAppCachePath(appCachePath);
        mWebView.setWebChromeClient(new IxneRenWebChromeClient(mContext));
        // Page scripts call this object under the name "chineseallread", and it forwards its
        // requests as messages to mHandler.
        mWebView.addJavascriptInterface(new JsReadBook(mHandler), "chineseallread");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Lets media play without a tap, on API 17 and above.
            mWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }
        mClient = new IxneRenWebViewClient(mContext);
        mWebView.setWebViewClient(mClient);
        // Installs a subclass of IxneRenWebChromeClient that drives the progress bar. It replaces
        // the chrome client set above but still calls super.
        setWebViewIndicator();

        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
        // Called after all settings and clients are in place, so the first load already uses them.
        loadURLData();
        mIv_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The menu icon toggles the button panel between shown and gone.
                if (mLl_menu_container.getVisibility() == View.GONE) {
                    mLl_menu_container.setVisibility(View.VISIBLE);
                } else {
                    mLl_menu_container.setVisibility(View.GONE);
                }
            }
        });
        mBtn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        mBtn_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mLl_menu_container.setVisibility(View.GONE);
                finish();
            }
        });
        mBtn_flush.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mLl_menu_container.setVisibility(View.GONE);
                mWebView.reload();

            }
        });
        mBtn_share_wxcircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mLl_menu_container.setVisibility(View.GONE);
                share(SHARE_MEDIA.WEIXIN_CIRCLE, url, mImageUrl, content, title);
            }
        });
        mBtn_share_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share(SHARE_MEDIA.WEIXIN, url, mImageUrl, content, title);
            }
        });
        btn_add_desk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mLl_menu_container.setVisibility(View.GONE);
                addShortcut(FullScreenWebActivity.this, title);
            }
        });
        mWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                mLl_menu_container.setVisibility(View.GONE);
                // Returning false passes the touch on to the WebView; the listener only hides the
                // menu.
                return false;
            }
        });
        // Orientation "1" turns the menu icon with rotate_anim and each button 90 degrees about
        // its centre. A duration of 0 and fillAfter make the turn instant and keep it. One
        // RotateAnimation instance is shared by all six buttons.
        if (orientation != null && orientation.equals("1")) {
            LinearInterpolator interpolator = new LinearInterpolator();
            Animation anim = AnimationUtils.loadAnimation(this, R.anim.rotate_anim);
            anim.setInterpolator(interpolator);
            anim.setFillAfter(true);
            anim.setDuration(0);
            mIv_menu.startAnimation(anim);
            Animation buttonAnim = new RotateAnimation(0, 90, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            buttonAnim.setDuration(0);
            buttonAnim.setInterpolator(interpolator);
            buttonAnim.setFillAfter(true);
            mBtn_back.startAnimation(buttonAnim);
            mBtn_exit.startAnimation(buttonAnim);
            mBtn_flush.startAnimation(buttonAnim);
            mBtn_share_wxcircle.startAnimation(buttonAnim);
            btn_add_desk.startAnimation(buttonAnim);
            mBtn_share_wx.startAnimation(buttonAnim);
        }

    }

    private void loadURLData() {
        // The stored session decides which cookie is set and whether a uid goes into the Referer.
        UserLoginModel model = LocalSession.getInstance().load();
        // For all hosts except the customer-service one, the cache is cleared and CookieUtils
        // returns the URL to load, which replaces url.
        if (!TextUtils.isEmpty(url) && !url.contains("kefu.easemob.com")) {
            clearCache();
            String cookieUrl;
            // A uid longer than five characters gets the logged-in cookie; otherwise the
            // empty-session cookie is set.
            if (model.data.isValidUid()) {
                cookieUrl = CookieUtils.getInstance().setCookie(url, model, mContext);
            } else {
                cookieUrl = CookieUtils.getInstance().setNullCookie(url, mContext);
            }
            url = cookieUrl;
        }
        // resetUrl runs again on the cookie-returned URL before loading.
        url = AppUtil.resetUrl(url, mContext);
        // The customer-service host is loaded with a Referer header that carries the device IMEI,
        // IMSI and app version code, plus the uid when valid.
        if (url.contains("kefu.easemob.com")) {
            Map<String, String> extraHeaders = new HashMap<>();
            String param = "http://www.referer.example?IMEI=" + DeviceUtils.getDeviceIMEI(mContext) + "&IMSI=" + DeviceUtils.getDeviceIMSI(mContext) + "&VersionCode=" + Utils.getAPPVersionCodeFromAPP(mContext);
            if (model.data.isValidUid()) {
                param = param + "&uid=" + model.data.getUid();
            }
            extraHeaders.put("Referer", param);
            mWebView.loadUrl(url, extraHeaders);
        } else {
            mWebView.loadUrl(url);
        }

        // The cookie the CookieManager holds for the customer-service URL is saved under the
        // "cook" key.
        if (url.contains("kefu.easemob.com")) {
            String cookieStr = CookieManager.getInstance().getCookie(url);
            SharedPreferencesUtil.getInstance().putString("cook", cookieStr);
        }
    }

    private void setWebViewIndicator() {
        mWebView.setWebChromeClient(new IxneRenWebChromeClient(mContext) {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar hides. Any lower value makes it visible again if it was hidden
                // and shows the percentage.
                if (newProgress == 100) {
                    progressIndicator.setVisibility(View.INVISIBLE);
                } else {
                    if (View.INVISIBLE == progressIndicator.getVisibility()) {
                        progressIndicator.setVisibility(View.VISIBLE);
                    }
                    progressIndicator.setProgress(newProgress);
                }
                // Calling super keeps the base chrome client's handling of progress.
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    private void clearCache() {
        DataCacheManager.clearAllCache(this);
    }

    /**
     * Shares through the Umeng ShareAction using the given link, image, title and text. The
     * arguments shadow the fields, so callers choose which values go out.
     */
    private void share(SHARE_MEDIA shareMedia, String url, String mImageUrl, String content, String title) {
        UMShareListener umShareListener = new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA share_media) {
                LogUtils.e(TAG, "onResult---:" + share_media);
                // Maps the channel to the tag the page expects. Other channels leave type
                // unchanged, and it starts empty, so nothing is sent until one of these three
                // succeeds.
                switch (share_media) {
                    case QQ:
                        type = "ShareQQ";
                        break;
                    case WEIXIN_CIRCLE:
                        type = "ShareTimeline";
                        break;
                    case WEIXIN:
                        type = "ShareAppMessage";
                        break;
                }
                if (type.length() > 0) {
                    // Queues the calls on the WebView. The page's record and normalRecord
                    // functions then each receive the tag, for example 'ShareTimeline' after a
                    // Moments share.
                    mWebView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (type.length() > 0) {
                                mWebView.loadUrl("javascript:record('" + type + "')");
                                mWebView.loadUrl("javascript:normalRecord('" + type + "')");
                            }
                        }
                    });
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                LogUtils.e(TAG, "onError" + throwable.toString());
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                // Only a cancel is shown to the user; an error is just logged.
                ToastUtil.showToast(mContext, "分享已经取消");
                LogUtils.e(TAG, "onCancel");
            }
        };
        UMImage shareImage = new UMImage(this, mImageUrl);
        Log.e("image", String.valueOf(mImageUrl));
        new ShareAction(this).setPlatform(shareMedia)
                .withMedia(shareImage)
                .withTitle(title)
                .withText(content)
                .withTargetUrl(url)
                .setCallback(umShareListener)
                .share();
    }

    /**
     * Loads the image asynchronously, then sends the legacy INSTALL_SHORTCUT broadcast when the
     * bitmap arrives. The shortcut reopens this activity with its current fields.
     */
    public void addShortcut(final Activity cx, final String name) {
        final Intent shortcut = new Intent(
                "com.android.launcher.action.INSTALL_SHORTCUT");
        ImageUtil.getImageBitmap(mContext, mImageUrl, new SampleProgressObserver<Bitmap>(null) {
            @Override
            public void onNext(Bitmap bitmap) {
                if (bitmap != null) {
                    shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON, bitmap);
                } else {
                    Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource.fromContext(
                            cx, R.mipmap.ic_launcher);
                    shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);
                }
                shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
                // The "duplicate" extra is set to false for the launcher.
                shortcut.putExtra("duplicate", false);
                Intent intent = new Intent("android.intent.action.FullScreenWebActivity");
                intent.putExtra("name", name);
                // This is the url after cookie and resetUrl rewriting, not the original extra.
                intent.putExtra("url", FullScreenWebActivity.this.url);
                intent.putExtra("image", FullScreenWebActivity.this.mImageUrl);
                intent.putExtra("title", FullScreenWebActivity.this.title);
                intent.putExtra("content", FullScreenWebActivity.this.content);
                intent.putExtra("orientation", FullScreenWebActivity.this.orientation);
                intent.setClassName(cx.getPackageName(), cx.getClass()
                        .getName());
                // CLEAR_TOP makes a launch from the shortcut clear activities above an existing
                // instance of this activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
                cx.sendBroadcast(shortcut);
                // The toast is shown once the broadcast is sent, whatever the launcher then does
                // with it.
                Toast.makeText(mContext, "添加成功", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Starts Douyin OAuth for the user_info scope with a fixed state string.
     */
    private void performDyLogin() {
        Authorization.Request request = new Authorization.Request();
        request.scope = "user_info";
        request.state = "xxx";

        DouYinOpenApiFactory.create(this).authorize(request);
    }

    /**
     * Runs on the main thread after a user-info refresh. It rewrites url with the current cookie
     * and then calls loadURLData, which applies the cookie step again and reloads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reloadAfterLogin(RefreshUserInfoEvent event) {

        UserLoginModel model = LocalSession.getInstance().load();
        if (!TextUtils.isEmpty(url) && !url.contains("kefu.easemob.com")) {
            String cookieUrl;
            if (model.data.isValidUid()) {
                cookieUrl = CookieUtils.getInstance().setCookie(url, model, mContext);
            } else {
                cookieUrl = CookieUtils.getInstance().setNullCookie(url, mContext);
            }
            url = cookieUrl;
        }
        loadURLData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only 10087, the WeChat login request, reloads, and it does so for any resultCode.
        switch (requestCode) {
            case 10087:
                loadURLData();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // On that exact login page, back goes two history entries instead of one.
        if (mWebView.getUrl() != null && mWebView.getUrl().contains("https://xui.ptlogin2.qq.com/cgi-bin/xlogin?appid=YOUR_QQ_APP_ID")) {
            mWebView.goBack();
            mWebView.goBack();
        } else {
            // Otherwise back moves through WebView history and closes the activity when there is
            // none.
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                this.finish();
            }

        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A VIEW intent delivered to this instance loads its data URI into the current WebView;
        // intents without data are ignored.
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            if (intent.getData() != null) {
                String path = intent.getData().toString();
                mWebView.loadUrl(path);
                Log.e("scheme-----", intent.getData().getScheme());
            }
        }
    }
}
