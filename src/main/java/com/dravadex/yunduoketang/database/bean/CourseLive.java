package com.dravadex.yunduoketang.database.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class CourseLive {

    @Id(autoincrement = true)
    private Long id;

    @Generated(hash = 801643172)
    public CourseLive(Long id) {
        this.id = id;
    }

    @Generated(hash = 75964297)
    public CourseLive() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
