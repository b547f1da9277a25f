// Stand-in for the Talkfun cloud-live SDK (com.talkfun, not available here): written from the app's calls.
package com.talkfun.sdk.offline.http;

/** Preparation of an offline playback download. */
public class PreDownLoad {

    /** Result of adding a download task. */
    public interface OnappendDownloadListener {
        void success();

        void fail(int code, String msg);
    }
}
