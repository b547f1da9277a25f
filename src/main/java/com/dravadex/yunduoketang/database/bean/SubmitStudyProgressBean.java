package com.dravadex.yunduoketang.database.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class SubmitStudyProgressBean {

    @Id(autoincrement = true)
    private Long id;
    private long classTypeId;
    private long lectureId;
    private long studyLength;
    private long totalMills;
    private long userId;
    private long palyUUID;
    private int isSync;

    @Generated(hash = 1326116548)
    public SubmitStudyProgressBean(Long id, long classTypeId, long lectureId, long studyLength, long totalMills, long userId, long palyUUID, int isSync) {
        this.id = id;
        this.classTypeId = classTypeId;
        this.lectureId = lectureId;
        this.studyLength = studyLength;
        this.totalMills = totalMills;
        this.userId = userId;
        this.palyUUID = palyUUID;
        this.isSync = isSync;
    }

    @Generated(hash = 1778221716)
    public SubmitStudyProgressBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getClassTypeId() {
        return this.classTypeId;
    }

    public void setClassTypeId(long classTypeId) {
        this.classTypeId = classTypeId;
    }

    public long getLectureId() {
        return this.lectureId;
    }

    public void setLectureId(long lectureId) {
        this.lectureId = lectureId;
    }

    public long getStudyLength() {
        return this.studyLength;
    }

    public void setStudyLength(long studyLength) {
        this.studyLength = studyLength;
    }

    public long getTotalMills() {
        return this.totalMills;
    }

    public void setTotalMills(long totalMills) {
        this.totalMills = totalMills;
    }

    public long getUserId() {
        return this.userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getPalyUUID() {
        return this.palyUUID;
    }

    public void setPalyUUID(long palyUUID) {
        this.palyUUID = palyUUID;
    }

    public int getIsSync() {
        return this.isSync;
    }

    public void setIsSync(int isSync) {
        this.isSync = isSync;
    }
}
