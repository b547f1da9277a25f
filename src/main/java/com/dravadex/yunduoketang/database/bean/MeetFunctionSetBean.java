package com.dravadex.yunduoketang.database.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class MeetFunctionSetBean {

    @Id(autoincrement = true)
    private Long id;

    @Generated(hash = 1605886117)
    public MeetFunctionSetBean(Long id) {
        this.id = id;
    }

    @Generated(hash = 1209734237)
    public MeetFunctionSetBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
