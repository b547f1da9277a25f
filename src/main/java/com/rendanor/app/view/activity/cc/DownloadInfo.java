package com.rendanor.app.view.activity.cc;

/**
 * One CC video download: the video id, the bytes received so far (start) out of the
 * file's total (end), and the download status code (100 waiting, 200 downloading, 300 paused,
 * 400 finished).
 */
public class DownloadInfo {

    private String videoId;
    private long start;
    private long end;
    private int status;

    public DownloadInfo(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoId() {
        return videoId;
    }

    /** Bytes received so far. */
    public long getStart() {
        return start;
    }

    public void setStart(long start) {
        this.start = start;
    }

    /** Total size of the file in bytes, 0 while unknown. */
    public long getEnd() {
        return end;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
