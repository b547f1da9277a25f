package com.dravadex.yunduoketang.database.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class CourseFace {

    @Id(autoincrement = true)
    private Long id;

    @Generated(hash = 954664426)
    public CourseFace(Long id) {
        this.id = id;
    }

    @Generated(hash = 1385973825)
    public CourseFace() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
