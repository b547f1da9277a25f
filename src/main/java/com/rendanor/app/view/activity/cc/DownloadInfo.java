package com.rendanor.app.view.activity.cc;

/**
 * One CC video download: the video id and title, the bytes received so far (start) out of the
 * file's total (end), and the download status code (100 waiting, 200 downloading, 300 paused,
 * 400 finished).
 */
public class DownloadInfo {

    private String videoId;
    private String title;
    private long start;
    private long end;
    private int status;

    public DownloadInfo(String videoId, String title) {
        this.videoId = videoId;
        this.title = title;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getTitle() {
        return title;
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
