package com.dravadex.yunduoketang.database.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class TikuPaperTopic {

    @Id(autoincrement = true)
    private Long id;

    @Generated(hash = 1190585386)
    public TikuPaperTopic(Long id) {
        this.id = id;
    }

    @Generated(hash = 1800704245)
    public TikuPaperTopic() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
