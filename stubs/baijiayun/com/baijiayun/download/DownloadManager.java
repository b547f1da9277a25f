// Stand-in for the BaijiaYun live/playback SDK (com.baijiayun, not available here): written from the app's calls.
package com.baijiayun.download;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** Playback downloads. The download service is not available here, so the task list stays empty. */
public class DownloadManager {

    private static DownloadManager instance;

    private final List<DownloadTask> tasks = new ArrayList<>();

    private DownloadManager() {
    }

    public static synchronized DownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    public synchronized List<DownloadTask> getAllTasks() {
        return new ArrayList<>(tasks);
    }

    public synchronized void deleteTask(DownloadTask task) {
        tasks.remove(task);
    }
}
