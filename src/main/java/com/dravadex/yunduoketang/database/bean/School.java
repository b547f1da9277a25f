package com.dravadex.yunduoketang.database.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class School {

    @Id(autoincrement = true)
    private Long id;
    private String schoolName;

    @Generated(hash = 260887124)
    public School(Long id, String schoolName) {
        this.id = id;
        this.schoolName = schoolName;
    }

    @Generated(hash = 2117263245)
    public School() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSchoolName() {
        return this.schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }
}
