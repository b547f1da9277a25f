package com.dravadex.yunduoketang.database.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class MyExam {

    @Id(autoincrement = true)
    private Long id;

    @Generated(hash = 840354597)
    public MyExam(Long id) {
        this.id = id;
    }

    @Generated(hash = 1326181451)
    public MyExam() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
