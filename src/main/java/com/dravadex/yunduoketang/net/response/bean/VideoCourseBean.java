/*
 * Holds one chapter of a recorded course: its id, its module id and its lectures. getLectures
 * returns the list exactly as it is stored.
 */
package com.dravadex.yunduoketang.net.response.bean;

import java.util.List;

/**
 * 录播课程目录的一章：章节 id、所属模块和它的课时
 */
public class VideoCourseBean {

    private long id;
    private long moduleId;
    private List<YunduoLecture> lectures;

    public long getId() {
        return id;
    }

    public long getModuleId() {
        return moduleId;
    }

    public List<YunduoLecture> getLectures() {
        return lectures;
    }
}
