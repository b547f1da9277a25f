package com.dravadex.yunduoketang.database.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class Subject {

    @Id(autoincrement = true)
    private Long id;
    private int subjectId;
    private String subjectName;
    private int tikuId;

    @Generated(hash = 1801002139)
    public Subject(Long id, int subjectId, String subjectName, int tikuId) {
        this.id = id;
        this.subjectId = subjectId;
        this.subjectName = subjectName;
        this.tikuId = tikuId;
    }

    @Generated(hash = 879953894)
    public Subject() {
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

    public String getSubjectName() {
        return this.subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public int getTikuId() {
        return this.tikuId;
    }

    public void setTikuId(int tikuId) {
        this.tikuId = tikuId;
    }
}
