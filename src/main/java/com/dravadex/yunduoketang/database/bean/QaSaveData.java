package com.dravadex.yunduoketang.database.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class QaSaveData {

    @Id(autoincrement = true)
    private Long id;

    @Generated(hash = 1649156784)
    public QaSaveData(Long id) {
        this.id = id;
    }

    @Generated(hash = 671102515)
    public QaSaveData() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
