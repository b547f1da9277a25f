// Stand-in for the Polyv video SDK (com.easefun, not available here): written from the app's calls.
package com.easefun.polyvsdk.bean;

/** One video download record: progress as percent of total, and the file size in bytes. */
public class PolyvDownloadInfo {

    private long percent;
    private long total;
    private long filesize;

    public long getPercent() {
        return percent;
    }

    public long getTotal() {
        return total;
    }

    public long getFilesize() {
        return filesize;
    }
}
