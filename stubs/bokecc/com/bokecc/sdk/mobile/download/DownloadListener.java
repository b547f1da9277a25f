// Stand-in for the CC live SDK (com.bokecc.sdk, not available here): written from the app's calls.
package com.bokecc.sdk.mobile.download;

import com.bokecc.sdk.mobile.exception.HuodeException;

/** Callbacks of a video download. */
public interface DownloadListener {

    void handleProcess(long downloaded, long total, String videoId);

    void handleException(HuodeException e, int status);

    void handleStatus(String videoId, int status);

    void handleCancel(String videoId);

    void getFormat(String format);
}
