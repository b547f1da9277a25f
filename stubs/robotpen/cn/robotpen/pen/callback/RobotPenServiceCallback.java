// Stand-in for the Robotpen pen device SDK (not available here): written from the app's calls.
package cn.robotpen.pen.callback;

import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

/**
 * Registered with the pen service; passes the service's events to an OnUiCallback on the
 * handler's thread (the main thread by default). Also watches the service binder's death.
 */
public class RobotPenServiceCallback implements IBinder.DeathRecipient {
    private final OnUiCallback uiCallback;
    private final Handler handler;

    public RobotPenServiceCallback(OnUiCallback uiCallback) {
        this(uiCallback, new Handler(Looper.getMainLooper()));
    }

    public RobotPenServiceCallback(OnUiCallback uiCallback, Handler handler) {
        this.uiCallback = uiCallback;
        this.handler = handler;
    }

    /** Called by the service when the pen's connection state changes. */
    public void onStateChanged(final int state, final String address) {
        if (uiCallback != null) {
            handler.post(() -> uiCallback.onStateChanged(state, address));
        }
    }

    @Override
    public void binderDied() {
    }
}
