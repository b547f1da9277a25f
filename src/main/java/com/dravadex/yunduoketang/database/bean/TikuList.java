package com.dravadex.yunduoketang.database.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class TikuList {

    @Id(autoincrement = true)
    private Long id;

    @Generated(hash = 145568373)
    public TikuList(Long id) {
        this.id = id;
    }

    @Generated(hash = 1021260671)
    public TikuList() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
