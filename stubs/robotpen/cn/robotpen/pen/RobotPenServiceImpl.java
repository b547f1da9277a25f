// Stand-in for the Robotpen pen device SDK (not available here): written from the app's calls.
package cn.robotpen.pen;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.Looper;

import cn.robotpen.pen.callback.RobotPenServiceCallback;
import cn.robotpen.pen.model.RobotDevice;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Binds an in-process pen service. Binding succeeds (onServiceConnected runs on the main thread),
 * but no pen is ever connected: connecting or disconnecting reports the disconnected state to the
 * registered callbacks.
 */
public class RobotPenServiceImpl implements RobotPenService {
    /** State reported to callbacks: no pen connected. */
    private static final int STATE_DISCONNECTED = 0;
    private static final String SERVICE_CLASS = "cn.robotpen.pen.RobotPenService";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final LocalService service = new LocalService();
    private Runnable pendingConnect;

    public RobotPenServiceImpl(Context context) {
    }

    /**
     * This stub binds nothing through Android: it posts the in-process service to
     * onServiceConnected on the main thread, while the SDK binds its pen service through the
     * system.
     */
    @Override
    public void bindRobotPenService(final Context context, final ServiceConnection connection) {
        if (pendingConnect != null) {
            mainHandler.removeCallbacks(pendingConnect);
        }
        pendingConnect = () -> {
            pendingConnect = null;
            connection.onServiceConnected(new ComponentName(context.getPackageName(), SERVICE_CLASS), service);
        };
        mainHandler.post(pendingConnect);
    }

    @Override
    public void unBindRobotPenService(Context context, ServiceConnection connection) {
        if (pendingConnect != null) {
            mainHandler.removeCallbacks(pendingConnect);
            pendingConnect = null;
        }
    }

    private static class LocalService extends IRemoteRobotService.Stub {
        private final List<RobotPenServiceCallback> callbacks = new CopyOnWriteArrayList<>();

        @Override
        public void registCallback(RobotPenServiceCallback callback) {
            if (callback != null && !callbacks.contains(callback)) {
                callbacks.add(callback);
            }
        }

        @Override
        public void unRegistCallback(RobotPenServiceCallback callback) {
            callbacks.remove(callback);
        }

        /**
         * Always null in this stub; the SDK returns the connected pen.
         */
        @Override
        public RobotDevice getConnectedDevice() {
            return null;
        }

        /**
         * This stub opens no Bluetooth link and only reports the disconnected state.
         */
        @Override
        public void connectDevice(String address) {
            reportDisconnected(address);
        }

        @Override
        public void disconnectDevice() {
            reportDisconnected(null);
        }

        @Override
        public byte getCurrentMode() {
            return 0;
        }

        @Override
        public void exitSyncMode() {
        }

        @Override
        public void exitOTA() {
        }

        private void reportDisconnected(String address) {
            for (RobotPenServiceCallback callback : callbacks) {
                callback.onStateChanged(STATE_DISCONNECTED, address);
            }
        }
    }
}
