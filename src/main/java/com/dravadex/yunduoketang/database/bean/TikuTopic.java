package com.dravadex.yunduoketang.database.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class TikuTopic {

    @Id(autoincrement = true)
    private Long id;

    @Generated(hash = 944400256)
    public TikuTopic(Long id) {
        this.id = id;
    }

    @Generated(hash = 1324236075)
    public TikuTopic() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
