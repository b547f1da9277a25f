/*
 * Carries one download status update for a lesson and video id. It holds a DownloadStateNew state
 * and, when built with the five-argument constructor, a progress pair of count and total. Every
 * field has a getter and a setter, so a receiver can read or change the values after construction.
 */
package com.dravadex.yunduoketang.view.event;

import com.dravadex.yunduoketang.view.typeEnum.DownloadStateNew;

/**
 * 向下载更新页面 推送状态
 */
public class DownloadStateEventNew {
    long lessonid;
    DownloadStateNew state;
    String vid;
    //下载 下载量/总数量
    long count,total;

    /**
     * Count and total keep their default of 0 here, so an event built this way carries no progress
     * figures.
     */
    public DownloadStateEventNew(long lessonid, String vid,DownloadStateNew state) {
        this.lessonid = lessonid;
        this.state = state;
        this.vid=vid;
    }

    /**
     * Count is the amount done so far out of total: for example, count 30 with total 120 means 30
     * of 120 units are done.
     */
    public DownloadStateEventNew(long lessonid, String vid, DownloadStateNew state, long count, long total) {
        this.lessonid = lessonid;
        this.state = state;
        this.vid=vid;
        this.count=count;
        this.total=total;
    }

    public DownloadStateNew getState() {
        return state;
    }

    public void setState(DownloadStateNew state) {
        this.state = state;
    }

    public long getLessonid() {
        return lessonid;
    }

    public void setLessonid(long lessonid) {
        this.lessonid = lessonid;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }
}
