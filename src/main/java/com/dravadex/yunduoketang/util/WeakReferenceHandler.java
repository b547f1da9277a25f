package com.dravadex.yunduoketang.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A main-thread Handler that holds its owner (an activity or fragment) weakly, so pending
 * messages do not keep the owner alive. Messages that arrive after the owner is gone are dropped.
 *
 * @param <T> the owner type
 */
public abstract class WeakReferenceHandler<T> extends Handler {

    private final WeakReference<T> mOwner;

    public WeakReferenceHandler(T owner) {
        super(Looper.getMainLooper());
        mOwner = new WeakReference<>(owner);
    }

    @Override
    public final void handleMessage(Message msg) {
        T owner = mOwner.get();
        if (owner != null) {
            handleMessage(msg, owner);
        }
    }

    /**
     * Handles a message while the owner is still reachable.
     */
    protected abstract void handleMessage(Message msg, T owner);
}
