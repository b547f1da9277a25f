package com.dravadex.yunduoketang.database.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class TikuUserBatch {

    @Id(autoincrement = true)
    private Long id;

    @Generated(hash = 875543722)
    public TikuUserBatch(Long id) {
        this.id = id;
    }

    @Generated(hash = 1790952787)
    public TikuUserBatch() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
