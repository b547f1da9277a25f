package com.dravadex.yunduoketang.database.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class TikuUserBatchTopicNet {

    @Id(autoincrement = true)
    private Long id;

    @Generated(hash = 1443363285)
    public TikuUserBatchTopicNet(Long id) {
        this.id = id;
    }

    @Generated(hash = 928472577)
    public TikuUserBatchTopicNet() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
