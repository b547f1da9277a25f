package com.dravadex.yunduoketang.database.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class MeetNumInfo {

    @Id(autoincrement = true)
    private Long id;

    @Generated(hash = 92596945)
    public MeetNumInfo(Long id) {
        this.id = id;
    }

    @Generated(hash = 469569902)
    public MeetNumInfo() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
