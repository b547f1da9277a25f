// Stand-in for the Robotpen pen device SDK (not available here): written from the app's calls.
package cn.robotpen.model.entity;

import android.bluetooth.BluetoothDevice;

/** A pen found by a scan. */
public class DeviceEntity {
    private final BluetoothDevice device;

    public DeviceEntity(BluetoothDevice device) {
        this.device = device;
    }

    public String getAddress() {
        return device.getAddress();
    }
}
