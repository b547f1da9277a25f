package com.dravadex.yunduoketang.database.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class TikuUserExerciseNet {

    @Id(autoincrement = true)
    private Long id;
    private int userId;
    private int subjectId;
    private String exerciseType;
    private long paperId;
    private long chapterId;
    private long sectionId;
    private String status;

    @Generated(hash = 587083723)
    public TikuUserExerciseNet(Long id, int userId, int subjectId, String exerciseType, long paperId, long chapterId, long sectionId, String status) {
        this.id = id;
        this.userId = userId;
        this.subjectId = subjectId;
        this.exerciseType = exerciseType;
        this.paperId = paperId;
        this.chapterId = chapterId;
        this.sectionId = sectionId;
        this.status = status;
    }

    @Generated(hash = 1237739782)
    public TikuUserExerciseNet() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getUserId() {
        return this.userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getSubjectId() {
        return this.subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public String getExerciseType() {
        return this.exerciseType;
    }

    public void setExerciseType(String exerciseType) {
        this.exerciseType = exerciseType;
    }

    public long getPaperId() {
        return this.paperId;
    }

    public void setPaperId(long paperId) {
        this.paperId = paperId;
    }

    public long getChapterId() {
        return this.chapterId;
    }

    public void setChapterId(long chapterId) {
        this.chapterId = chapterId;
    }

    public long getSectionId() {
        return this.sectionId;
    }

    public void setSectionId(long sectionId) {
        this.sectionId = sectionId;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
