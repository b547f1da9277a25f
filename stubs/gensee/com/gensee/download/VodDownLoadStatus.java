// Stand-in for the Gensee live-room / VOD SDK (not available here): written from the app's calls.
package com.gensee.download;

/** States of a recording download. */
public enum VodDownLoadStatus {
    WAIT(0), BEGIN(1), START(2), STOP(3), FINISH(4), FAILED(5), DENY(6);

    private final int status;

    VodDownLoadStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
