// Stand-in for the CC video SDK (com.bokecc.sdk, not available here): written from the app's calls.
package com.bokecc.sdk.mobile.download;

import android.os.Handler;
import android.os.Looper;

import com.bokecc.sdk.mobile.exception.HuodeException;

import java.io.File;

/**
 * Downloads one CC video into a file and reports to its DownloadListener with the status codes
 * WAIT, PAUSE and FINISH. The CC video service cannot be reached here: a started or
 * resumed download reports WAIT and then, on the main thread, an exception saying so, and pauses.
 */
public class Downloader {

    public static final int WAIT = 100;
    public static final int PAUSE = 300;
    public static final int FINISH = 400;

    private static final String NOT_AVAILABLE = "CC 视频下载服务不可用"; // "CC video download service not available"

    private final Handler main = new Handler(Looper.getMainLooper());
    private final File file;
    private final String videoId;
    private DownloadListener listener;
    private int status = WAIT;

    public Downloader(File file, String videoId, String userId, String apiKey) {
        this.file = file;
        this.videoId = videoId;
    }

    public void setDownloadListener(DownloadListener listener) {
        this.listener = listener;
    }

    public int getStatus() {
        return status;
    }

    public void start() {
        if (status == FINISH) {
            return;
        }
        setStatus(WAIT);
        main.post(() -> {
            if (status != WAIT) {
                return;
            }
            status = PAUSE;
            if (listener != null) {
                listener.handleException(new HuodeException(NOT_AVAILABLE), PAUSE);
            }
        });
    }

    public void resume() {
        start();
    }

    public void pause() {
        if (status != FINISH) {
            setStatus(PAUSE);
        }
    }

    /** Stops for good and removes the partial file; the listener hears handleCancel. */
    public void cancel() {
        main.removeCallbacksAndMessages(null);
        status = PAUSE;
        file.delete();
        if (listener != null) {
            listener.handleCancel(videoId);
        }
    }

    private void setStatus(int status) {
        this.status = status;
        if (listener != null) {
            listener.handleStatus(videoId, status);
        }
    }
}
