package com.dravadex.yunduoketang.database.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class SubjectDetail {

    @Id(autoincrement = true)
    private Long id;

    @Generated(hash = 92283491)
    public SubjectDetail(Long id) {
        this.id = id;
    }

    @Generated(hash = 25107476)
    public SubjectDetail() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
