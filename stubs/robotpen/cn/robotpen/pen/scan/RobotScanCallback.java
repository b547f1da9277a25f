// Stand-in for the Robotpen pen device SDK (not available here): written from the app's calls.
package cn.robotpen.pen.scan;

import android.bluetooth.BluetoothDevice;

/** Results of a pen scan. */
public abstract class RobotScanCallback {
    public abstract void onResult(BluetoothDevice device, int rssi, boolean scanRecord);

    public abstract void onFailed(int errorCode);
}
