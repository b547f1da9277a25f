// Stand-in for the CC live SDK (com.bokecc.sdk, not available here): written from the app's calls.
package com.bokecc.sdk.mobile.live.Exception;

/** Error reported to the live and replay login listeners. */
public class DWLiveException extends Exception {

    public DWLiveException(String message) {
        super(message);
    }
}
