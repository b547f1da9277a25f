/*
 * Wraps one CC SDK Downloader for a single video and mirrors its progress and status into a
 * DownloadInfo. The constructor creates the download folder, builds the Downloader with the CC
 * account's user id and API key, and installs an internal listener. That listener writes progress
 * and status into the DownloadInfo first, then forwards each callback to the optional outside
 * listener. start, pause and cancel go straight to the Downloader.
 */
package com.rendanor.app.view.activity.cc.downloadutil;

import com.bokecc.sdk.mobile.download.DownloadListener;
import com.bokecc.sdk.mobile.download.Downloader;
import com.bokecc.sdk.mobile.exception.HuodeException;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.data.DeviceInfoManager;
import com.dravadex.yunduoketang.util.Setting;
import com.rendanor.app.view.activity.cc.DownloadInfo;

import java.io.File;

/**
 * One CC video download: the SDK's Downloader, saving into the app's download folder, and the
 * DownloadInfo it keeps up to date (bytes so far, total and status). Start, pause and cancel are
 * handed on to the Downloader; its callbacks go on to the listener set here.
 */
public class DownloaderWrapper {

    private final DownloadInfo downloadInfo;
    private final Downloader downloader;
    /**
     * May be null or replaced at any time; while it is null, callbacks only update the
     * DownloadInfo.
     */
    private DownloadListener downloadListener;

    public DownloaderWrapper(DownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
        File dir = new File(DeviceInfoManager.getInstance(YunApplation.context).getDownloadPath());
        // Creates the folder and its parents if they do not exist yet, before the Downloader
        // writes into it.
        dir.mkdirs();
        Setting setting = Setting.getInstance(YunApplation.context);
        // The file is named after the video id, so each video id has one file in the folder.
        downloader = new Downloader(new File(dir, downloadInfo.getVideoId() + ".mp4"),
                downloadInfo.getVideoId(), setting.getCCUserId(), setting.getCCApiKey());
        // Copies the Downloader's starting status, so the info is valid before any callback
        // arrives.
        downloadInfo.setStatus(downloader.getStatus());
        downloader.setDownloadListener(new DownloadListener() {
            @Override
            public void handleProcess(long downloaded, long total, String videoId) {
                // The info is updated before forwarding, so a listener reading getDownloadInfo()
                // sees the new numbers.
                downloadInfo.setStart(downloaded);
                downloadInfo.setEnd(total);
                if (downloadListener != null) {
                    downloadListener.handleProcess(downloaded, total, videoId);
                }
            }

            @Override
            public void handleException(HuodeException e, int status) {
                downloadInfo.setStatus(status);
                if (downloadListener != null) {
                    downloadListener.handleException(e, status);
                }
            }

            @Override
            public void handleStatus(String videoId, int status) {
                downloadInfo.setStatus(status);
                if (downloadListener != null) {
                    downloadListener.handleStatus(videoId, status);
                }
            }

            @Override
            public void handleCancel(String videoId) {
                // Only forwarded; the DownloadInfo keeps its last progress and status.
                if (downloadListener != null) {
                    downloadListener.handleCancel(videoId);
                }
            }

            @Override
            public void getFormat(String format) {
                if (downloadListener != null) {
                    downloadListener.getFormat(format);
                }
            }
        });
    }

    public DownloadInfo getDownloadInfo() {
        return downloadInfo;
    }

    public void setDownloadListener(DownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    /** Starts the download, or resumes it when it was paused. */
    public void start() {
        // A paused download is resumed; a download in any other state is started.
        if (downloader.getStatus() == Downloader.PAUSE) {
            downloader.resume();
        } else {
            downloader.start();
        }
    }

    public void pause() {
        downloader.pause();
    }

    public void cancel() {
        downloader.cancel();
    }
}
