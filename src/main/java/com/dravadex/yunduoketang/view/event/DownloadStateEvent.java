/*
 * Snapshot of one lesson's download: the lesson id, the video id, its DownloadState, and how much
 * of the total is done. The constructor sets every field once, and only the state and the lesson
 * id have getters.
 */
package com.dravadex.yunduoketang.view.event;

import com.dravadex.yunduoketang.view.typeEnum.DownloadState;

/**
 * 向下载页面 推送下载状态和进度
 */
public class DownloadStateEvent {
    long lessonid;
    DownloadState state;
    String vid;
    //下载 下载量/总数量
    long count, total;

    public DownloadStateEvent(long lessonid, String vid, DownloadState state, long count, long total) {
        this.lessonid = lessonid;
        this.vid = vid;
        this.state = state;
        this.count = count;
        this.total = total;
    }

    public DownloadState getState() {
        return state;
    }

    public long getLessonid() {
        return lessonid;
    }
}
