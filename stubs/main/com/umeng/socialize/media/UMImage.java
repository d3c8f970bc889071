// Stand-in for UMeng's share SDK (not served by a registry): an image to share, by its URL.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public UMImage(Context context, String url) {
    }
}
