package com.gensee.robot.exception;

/**
 * The device has no Bluetooth adapter, so the pen cannot be searched for.
 */
public class NotSupportedBluetoothException extends Exception {

    public NotSupportedBluetoothException() {
        super("NotSupportedBluetoothException");
    }
}
