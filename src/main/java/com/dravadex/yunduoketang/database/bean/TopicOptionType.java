package com.dravadex.yunduoketang.database.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class TopicOptionType {

    @Id(autoincrement = true)
    private Long id;

    @Generated(hash = 1533052364)
    public TopicOptionType(Long id) {
        this.id = id;
    }

    @Generated(hash = 879245633)
    public TopicOptionType() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
