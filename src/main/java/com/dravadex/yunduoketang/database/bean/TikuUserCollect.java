package com.dravadex.yunduoketang.database.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class TikuUserCollect {

    @Id(autoincrement = true)
    private Long id;

    @Generated(hash = 446336985)
    public TikuUserCollect(Long id) {
        this.id = id;
    }

    @Generated(hash = 1051719723)
    public TikuUserCollect() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
