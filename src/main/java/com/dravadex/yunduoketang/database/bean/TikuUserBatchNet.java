package com.dravadex.yunduoketang.database.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class TikuUserBatchNet {

    @Id(autoincrement = true)
    private Long id;

    @Generated(hash = 1629699923)
    public TikuUserBatchNet(Long id) {
        this.id = id;
    }

    @Generated(hash = 1225674378)
    public TikuUserBatchNet() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
