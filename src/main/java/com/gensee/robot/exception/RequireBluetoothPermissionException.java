package com.gensee.robot.exception;

/**
 * Bluetooth or location permission has not been granted yet, so scanning cannot start.
 */
public class RequireBluetoothPermissionException extends Exception {

    public RequireBluetoothPermissionException() {
        super("RequireBluetoothPermissionException");
    }
}
