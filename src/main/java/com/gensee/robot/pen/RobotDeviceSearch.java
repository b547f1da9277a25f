/*
 * Scans for Bluetooth pen devices and keeps a list of the devices found, with one entry per
 * address, and reports the whole list to a listener after each change. The constructor wires a
 * weakly held scan callback into the SDK scanner. Each scan result flows from
 * MyScanCallback.onResult into onScanDevice, which appends unseen addresses and notifies the
 * listener. startScanDevice checks Bluetooth support and permissions, clears the list, notifies
 * once with it empty, then starts scanning. stopScan ends the scan.
 */
package com.gensee.robot.pen;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

import cn.robotpen.model.entity.DeviceEntity;
import cn.robotpen.pen.scan.RobotScanCallback;
import cn.robotpen.pen.scan.RobotScannerCompat;

import com.gensee.robot.config.RobotPenLog;
import com.gensee.robot.exception.NotSupportedBluetoothException;
import com.gensee.robot.exception.RequireBluetoothPermissionException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class RobotDeviceSearch {
    private static final String TAG = "DeviceSerach";
    /**
     * Holds at most one entry per device address, and the listener is handed this same list object
     * each time.
     */
    private List<DeviceEntity> deviceEntityList;
    private OnScanDeviceListener onScanDeviceListener;
    RobotScanCallback scanCallback;
    RobotScannerCompat robotScannerCompat;

    public RobotDeviceSearch(OnScanDeviceListener onScanDeviceListener) {
        deviceEntityList = new ArrayList<>();
        this.onScanDeviceListener = onScanDeviceListener;
        scanCallback = new MyScanCallback(this);
        robotScannerCompat = new RobotScannerCompat(scanCallback);
    }

    static class MyScanCallback extends RobotScanCallback {
        /**
         * Held weakly so the scanner's callback does not keep the search object alive; results
         * that arrive after it has been collected are dropped.
         */
        WeakReference<RobotDeviceSearch> act;

        public MyScanCallback(RobotDeviceSearch robotDeviceSearch) {
            act = new WeakReference<>(robotDeviceSearch);
        }

        @Override
        public void onResult(final BluetoothDevice device, int rssi, boolean scanRecord) {
            RobotDeviceSearch eraseActivity = act.get();
            if (eraseActivity != null) {
                eraseActivity.onScanDevice(device);
            }
        }

        @Override
        public void onFailed(int errorCode) {
        }

    }


    /**
     * 开始搜索设备；蓝牙未开启时请求开启蓝牙
     *
     * @param activity
     */
    public void startScanDevice(Activity activity) throws NotSupportedBluetoothException, RequireBluetoothPermissionException {

        // Throws if the device has no Bluetooth adapter or lacks either Bluetooth permission.
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        if (bluetoothAdapter == null) {
            throw new NotSupportedBluetoothException();

        }

        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.BLUETOOTH) != PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(activity, Manifest.permission.BLUETOOTH_ADMIN) != PackageManager.PERMISSION_GRANTED) {
            RobotPenLog.i(TAG, "startScanDevice BLUETOOTH permission no enable!");
            throw new RequireBluetoothPermissionException();
        }
        // If the adapter is off, this only launches the system enable request and returns without
        // scanning, so the caller must call again once Bluetooth is on.
        if (!bluetoothAdapter.isEnabled()) {
            Intent mIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            activity.startActivityForResult(mIntent, 11);
            return;
        }


        // Clearing and then notifying lets the listener show an empty list before the first result
        // arrives.
        deviceEntityList.clear();
        notifyDeviceEntityList();
        startScan();
    }

    private void notifyDeviceEntityList() {
        if (onScanDeviceListener != null) {
            onScanDeviceListener.onScanDeviceList(deviceEntityList);
        }
    }


    public void startScan() {
        robotScannerCompat.startScan();

    }


    public void stopScan() {
        // Measures and logs how many milliseconds the scanner's stop call took.
        long startTime = Calendar.getInstance().getTimeInMillis();
        robotScannerCompat.stopScan();
        RobotPenLog.i(TAG, "stopScan timeLong = " + (Calendar.getInstance().getTimeInMillis() - startTime));
    }


    public void onScanDevice(BluetoothDevice device) {
        // Linear check by address: a second result for an address already listed returns here
        // without notifying, so repeated results from one pen yield a single entry.
        for (int i = 0; i < deviceEntityList.size(); i++) {
            if (deviceEntityList.get(i).getAddress().equals(device.getAddress())) {
                return;
            }
        }
        DeviceEntity deviceEntity = new DeviceEntity(device);
        deviceEntityList.add(deviceEntity);
        notifyDeviceEntityList();
    }

    public interface OnScanDeviceListener {
        void onScanDeviceList(List<DeviceEntity> deviceEntityList);
    }
}
