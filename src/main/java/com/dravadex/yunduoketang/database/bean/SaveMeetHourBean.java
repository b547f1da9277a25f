package com.dravadex.yunduoketang.database.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class SaveMeetHourBean {

    @Id(autoincrement = true)
    private Long id;

    @Generated(hash = 1092688522)
    public SaveMeetHourBean(Long id) {
        this.id = id;
    }

    @Generated(hash = 348564658)
    public SaveMeetHourBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
