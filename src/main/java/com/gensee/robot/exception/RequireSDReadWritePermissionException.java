package com.gensee.robot.exception;

/**
 * Storage read/write permission has not been granted yet, so the pen service cannot be bound.
 */
public class RequireSDReadWritePermissionException extends Exception {

    public RequireSDReadWritePermissionException() {
        super("RequireSDReadWritePermissionException");
    }
}
