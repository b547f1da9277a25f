package com.dravadex.yunduoketang.database.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class TikuDBVersion {

    @Id(autoincrement = true)
    private Long id;
    private int subjectId;
    private long createTime;
    private String path;

    @Generated(hash = 1154369304)
    public TikuDBVersion(Long id, int subjectId, long createTime, String path) {
        this.id = id;
        this.subjectId = subjectId;
        this.createTime = createTime;
        this.path = path;
    }

    @Generated(hash = 354595046)
    public TikuDBVersion() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getSubjectId() {
        return this.subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getPath() {
        return this.path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
