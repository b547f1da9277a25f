/*
 * Result of the check made before a lesson plays or a post-lesson test starts. allowContinue has
 * no setter and defaults to false, while the lecture name and id are filled in through their
 * setters.
 */
package com.dravadex.yunduoketang.view.bean;

/**
 * 播放课时或做课后测验前的检查：allowContinue 为 false 时不能继续。测验时由调用方补上课时名称和 id。
 */
public class CheckVideoPlayAndCourseTestBean {

    private boolean allowContinue;
    private String lectureName;
    /**
     * Stays 0 until setLectureId is called.
     */
    private long lectureId;

    public boolean isAllowContinue() {
        return allowContinue;
    }

    public String getLectureName() {
        return lectureName;
    }

    public void setLectureName(String lectureName) {
        this.lectureName = lectureName;
    }

    public long getLectureId() {
        return lectureId;
    }

    public void setLectureId(long lectureId) {
        this.lectureId = lectureId;
    }
}
