/*
 * Creates an OkHttpClient that fails a call after 15 seconds without a connection or 20 seconds
 * without data to read.
 */
package com.ixneren.webgame.api;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class BookApiModule {

    public static OkHttpClient provideOkHttpClient() {
        return new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build();
    }
}
