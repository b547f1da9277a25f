package com.rendanor.app.view.activity.cc.downloadutil;

import com.dravadex.yunduoketang.service.YunduoDownloadService;

/** Looks up the running CC downloads. */
public class DownloadController {

    /** The downloader of the video with this id, or null when none is running. */
    public static DownloaderWrapper getDownloaderWrapperByVid(String vid) {
        return YunduoDownloadService.getDownloaderWrapper(vid);
    }
}
