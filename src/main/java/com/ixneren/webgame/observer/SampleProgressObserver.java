/*
 * Receives one result through onNext; the constructor ignores its Context.
 */
package com.ixneren.webgame.observer;

import android.content.Context;

/**
 * 结果的观察者
 */
public abstract class SampleProgressObserver<T> {

    public SampleProgressObserver(Context context) {
    }

    public abstract void onNext(T t);
}
