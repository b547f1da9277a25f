package com.rendanor.app.view.activity.cc.downloadutil;

import android.os.Handler;
import android.os.Looper;

import com.bokecc.sdk.mobile.download.DownloadListener;
import com.bokecc.sdk.mobile.exception.HuodeException;
import com.rendanor.app.view.activity.cc.DownloadInfo;

/**
 * Runs the download of one CC video and reports it to a DownloadListener with the CC status codes
 * (WAIT 100, DOWNLOAD 200, PAUSE 300, FINISH 400). The CC download engine is not part of this
 * build, so a started download cannot fetch anything: start() reports WAIT and then, on the main
 * thread, an exception saying downloads are unavailable.
 */
public class DownloaderWrapper {

    public static final int WAIT = 100;
    public static final int DOWNLOAD = 200;
    public static final int PAUSE = 300;
    public static final int FINISH = 400;

    /** Message of the exception reported when a download is started. */
    public static final String UNAVAILABLE = "CC 视频下载不可用";

    private final DownloadInfo downloadInfo;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private DownloadListener downloadListener;

    public DownloaderWrapper(DownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
        downloadInfo.setStatus(WAIT);
    }

    public DownloadInfo getDownloadInfo() {
        return downloadInfo;
    }

    public void setDownloadListener(DownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    public int getStatus() {
        return downloadInfo.getStatus();
    }

    /** Queues the download; it fails at once, as no CC download engine is available. */
    public void start() {
        if (downloadInfo.getStatus() == FINISH) {
            return;
        }
        setStatus(WAIT);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (downloadInfo.getStatus() != WAIT) {
                    return;
                }
                DownloadListener listener = downloadListener;
                if (listener != null) {
                    listener.handleException(new HuodeException(UNAVAILABLE), PAUSE);
                }
                downloadInfo.setStatus(PAUSE);
            }
        });
    }

    public void pause() {
        if (downloadInfo.getStatus() == FINISH) {
            return;
        }
        setStatus(PAUSE);
    }

    /** Stops the download for good; the listener hears handleCancel. */
    public void cancel() {
        mainHandler.removeCallbacksAndMessages(null);
        downloadInfo.setStatus(PAUSE);
        DownloadListener listener = downloadListener;
        downloadListener = null;
        if (listener != null) {
            listener.handleCancel(downloadInfo.getVideoId());
        }
    }

    private void setStatus(int status) {
        downloadInfo.setStatus(status);
        DownloadListener listener = downloadListener;
        if (listener != null) {
            listener.handleStatus(downloadInfo.getVideoId(), status);
        }
    }
}
