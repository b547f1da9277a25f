package com.dravadex.yunduoketang.database.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class TikuTopicOption {

    @Id(autoincrement = true)
    private Long id;

    @Generated(hash = 52927114)
    public TikuTopicOption(Long id) {
        this.id = id;
    }

    @Generated(hash = 626268805)
    public TikuTopicOption() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
