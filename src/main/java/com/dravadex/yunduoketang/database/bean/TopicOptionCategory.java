package com.dravadex.yunduoketang.database.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class TopicOptionCategory {

    @Id(autoincrement = true)
    private Long id;

    @Generated(hash = 529520572)
    public TopicOptionCategory(Long id) {
        this.id = id;
    }

    @Generated(hash = 537563559)
    public TopicOptionCategory() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
