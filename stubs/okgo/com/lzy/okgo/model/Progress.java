// Stand-in for OkGo 3.x (com.lzy.okgo, not available here): written from the app's calls.
package com.lzy.okgo.model;

/** A snapshot of a download's progress. */
public class Progress {

    public static final int LOADING = 2;
    public static final int FINISH = 5;

    public String url;
    public String filePath;
    public String fileName;
    /** Done part from 0 to 1; 0 while the total size is unknown. */
    public float fraction;
    /** Total bytes, or -1 when the server did not say. */
    public long totalSize;
    public long currentSize;
    /** Bytes per second since the start. */
    public long speed;
    public int status;
}
