// Stand-in for the CC live SDK (com.bokecc.sdk, not available here): written from the app's calls.
package com.bokecc.sdk.mobile.exception;

/** Error reported to a download listener. */
public class HuodeException extends Exception {

    public HuodeException(String message) {
        super(message);
    }
}
