// Stand-in for the Gensee live-room / VOD SDK (not available here): written from the app's calls.
package com.gensee.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A main-thread Handler that holds its owner weakly, so a pending message does not keep the owner
 * alive. Messages arriving after the owner was collected are dropped.
 */
public abstract class ZSWeakReferenceHandler extends Handler {
    private final WeakReference<Object> owner;

    public ZSWeakReferenceHandler(Object owner) {
        super(Looper.getMainLooper());
        this.owner = new WeakReference<>(owner);
    }

    @Override
    public final void handleMessage(Message msg) {
        Object o = owner.get();
        if (o != null) {
            handleMessage(msg, o);
        }
    }

    protected abstract void handleMessage(Message msg, Object owner);
}
