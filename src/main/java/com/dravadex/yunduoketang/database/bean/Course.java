package com.dravadex.yunduoketang.database.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class Course {

    @Id(autoincrement = true)
    private Long id;

    @Generated(hash = 1162749214)
    public Course(Long id) {
        this.id = id;
    }

    @Generated(hash = 288516751)
    public Course() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
