// Stand-in for the Talkfun cloud-live SDK (com.talkfun, not available here): written from the app's calls.
package com.talkfun.sdk.offline;

import com.talkfun.sdk.offline.http.PreDownLoad;

/** Offline playback downloads. The download service is not available here, so none are added. */
public class PlaybackDownloader {

    /** Code passed to fail when a task cannot be added. */
    public static final int ERROR_NOT_AVAILABLE = -1;

    private static final PlaybackDownloader INSTANCE = new PlaybackDownloader();

    private PlaybackDownloader() {
    }

    public static PlaybackDownloader getInstance() {
        return INSTANCE;
    }

    /** Answers the listener with fail at once: the playback cannot be fetched here. */
    public void appendDownloadTask(String token, String playbackId, String title, String thumbnail,
                                   PreDownLoad.OnappendDownloadListener listener) {
        if (listener != null) {
            listener.fail(ERROR_NOT_AVAILABLE, "Talkfun download is not available here");
        }
    }

    /** No task exists, so there is nothing to pause. */
    public void pauseDownload(String playbackId) {
    }

    /** No observer is ever added, so there is nothing to remove. */
    public void removeObserver(String playbackId) {
    }
}
