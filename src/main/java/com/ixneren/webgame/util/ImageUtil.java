/*
 * Fetches a URL on a new background thread, decodes it into a Bitmap and posts the result to the
 * main looper, so the observer can touch views.
 */
package com.ixneren.webgame.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.ixneren.webgame.observer.SampleProgressObserver;

import java.io.InputStream;
import java.net.URL;

public class ImageUtil {

    /**
     * 在子线程下载图片，在主线程把 Bitmap（拿不到时为 null）交给 observer
     */
    public static void getImageBitmap(Context context, final String url, final SampleProgressObserver<Bitmap> observer) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                // try-with-resources closes the stream even when decoding fails; any exception,
                // including a malformed URL, is logged and leaves bitmap null.
                try (InputStream in = new URL(url).openStream()) {
                    // decodeStream also returns null when the bytes are not an image.
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    LogUtils.e("image load failed: " + e);
                }
                // result is a final copy, so the anonymous Runnable can capture it.
                final Bitmap result = bitmap;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        observer.onNext(result);
                    }
                });
            }
        }).start();
    }
}
