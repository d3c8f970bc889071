/*
 * Main-looper Handler that holds its owner weakly and forwards each message to a callback together
 * with the owner, dropping messages once the owner has been collected.
 */
package com.ixneren.webgame.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 只在持有者存活时分发消息的 Handler
 */
public class WeakReferenceHandler extends Handler {

    public interface IHandlerMessageByRef {
        void handleMessageByRef(Object ref, Message msg);
    }

    private final WeakReference<Object> ref;
    private final IHandlerMessageByRef handler;

    public WeakReferenceHandler(Object ref, IHandlerMessageByRef handler) {
        // Bound to the main looper whatever thread creates it.
        super(Looper.getMainLooper());
        this.ref = new WeakReference<>(ref);
        this.handler = handler;
    }

    @Override
    public void handleMessage(Message msg) {
        // get is read once into a strong local, so the owner cannot be collected between the check
        // and the call.
        Object owner = ref.get();
        if (owner != null) {
            handler.handleMessageByRef(owner, msg);
        }
    }
}
