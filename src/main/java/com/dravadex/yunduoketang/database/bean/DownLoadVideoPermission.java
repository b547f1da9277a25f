package com.dravadex.yunduoketang.database.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class DownLoadVideoPermission {

    @Id(autoincrement = true)
    private Long id;
    private long userId;
    private long courseId;
    private long lessonId;
    private Integer residueDegree;
    private int courseStatus;
    private long playUUID;
    private String studyCountPercent;
    private String studyFinishPercent;

    @Generated(hash = 1869239190)
    public DownLoadVideoPermission(Long id, long userId, long courseId, long lessonId, Integer residueDegree, int courseStatus, long playUUID, String studyCountPercent, String studyFinishPercent) {
        this.id = id;
        this.userId = userId;
        this.courseId = courseId;
        this.lessonId = lessonId;
        this.residueDegree = residueDegree;
        this.courseStatus = courseStatus;
        this.playUUID = playUUID;
        this.studyCountPercent = studyCountPercent;
        this.studyFinishPercent = studyFinishPercent;
    }

    @Generated(hash = 1141690357)
    public DownLoadVideoPermission() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getUserId() {
        return this.userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getCourseId() {
        return this.courseId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public long getLessonId() {
        return this.lessonId;
    }

    public void setLessonId(long lessonId) {
        this.lessonId = lessonId;
    }

    public Integer getResidueDegree() {
        return this.residueDegree;
    }

    public void setResidueDegree(Integer residueDegree) {
        this.residueDegree = residueDegree;
    }

    public int getCourseStatus() {
        return this.courseStatus;
    }

    public void setCourseStatus(int courseStatus) {
        this.courseStatus = courseStatus;
    }

    public long getPlayUUID() {
        return this.playUUID;
    }

    public void setPlayUUID(long playUUID) {
        this.playUUID = playUUID;
    }

    public String getStudyCountPercent() {
        return this.studyCountPercent;
    }

    public void setStudyCountPercent(String studyCountPercent) {
        this.studyCountPercent = studyCountPercent;
    }

    public String getStudyFinishPercent() {
        return this.studyFinishPercent;
    }

    public void setStudyFinishPercent(String studyFinishPercent) {
        this.studyFinishPercent = studyFinishPercent;
    }

    public double getStudyCountPercentDouble() {
        return toDouble(studyCountPercent);
    }

    public double getStudyFinishPercentDouble() {
        return toDouble(studyFinishPercent);
    }

    private static double toDouble(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
