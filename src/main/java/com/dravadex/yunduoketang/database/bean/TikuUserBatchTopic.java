package com.dravadex.yunduoketang.database.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class TikuUserBatchTopic {

    @Id(autoincrement = true)
    private Long id;

    @Generated(hash = 1318425798)
    public TikuUserBatchTopic(Long id) {
        this.id = id;
    }

    @Generated(hash = 867262512)
    public TikuUserBatchTopic() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
