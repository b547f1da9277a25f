// Stand-in for the Robotpen pen device SDK (not available here): written from the app's calls.
package cn.robotpen.pen;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import cn.robotpen.pen.callback.RobotPenServiceCallback;
import cn.robotpen.pen.model.RobotDevice;

/** The pen service's interface, as handed to ServiceConnection.onServiceConnected. */
public interface IRemoteRobotService extends IInterface {
    String DESCRIPTOR = "cn.robotpen.pen.IRemoteRobotService";

    void registCallback(RobotPenServiceCallback callback) throws RemoteException;

    void unRegistCallback(RobotPenServiceCallback callback) throws RemoteException;

    RobotDevice getConnectedDevice() throws RemoteException;

    void connectDevice(String address) throws RemoteException;

    void disconnectDevice() throws RemoteException;

    byte getCurrentMode() throws RemoteException;

    void exitSyncMode() throws RemoteException;

    void exitOTA() throws RemoteException;

    /** A binder that carries the service; asInterface finds it again in the same process. */
    abstract class Stub extends Binder implements IRemoteRobotService {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IRemoteRobotService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IRemoteRobotService ? (IRemoteRobotService) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
