/*
 * WebViewClient with default behavior; the constructor ignores its Context.
 */
package com.ixneren.webgame.widget.webview;

import android.content.Context;

import com.tencent.smtt.sdk.WebViewClient;

public class IxneRenWebViewClient extends WebViewClient {

    public IxneRenWebViewClient(Context context) {
    }
}
