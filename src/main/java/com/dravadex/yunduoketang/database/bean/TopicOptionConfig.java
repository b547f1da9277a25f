package com.dravadex.yunduoketang.database.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class TopicOptionConfig {

    @Id(autoincrement = true)
    private Long id;

    @Generated(hash = 658484491)
    public TopicOptionConfig(Long id) {
        this.id = id;
    }

    @Generated(hash = 1403304506)
    public TopicOptionConfig() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
