/*
 * WebChromeClient with default behavior; the constructor ignores its Context.
 */
package com.ixneren.webgame.widget.webview;

import android.content.Context;

import com.tencent.smtt.sdk.WebChromeClient;

public class IxneRenWebChromeClient extends WebChromeClient {

    public IxneRenWebChromeClient(Context context) {
    }
}
