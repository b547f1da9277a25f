package com.dravadex.yunduoketang.database.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class OpenCourse {

    @Id(autoincrement = true)
    private Long id;

    @Generated(hash = 1904760536)
    public OpenCourse(Long id) {
        this.id = id;
    }

    @Generated(hash = 535471557)
    public OpenCourse() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
