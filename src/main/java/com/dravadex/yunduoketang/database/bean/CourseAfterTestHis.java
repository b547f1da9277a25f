package com.dravadex.yunduoketang.database.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class CourseAfterTestHis {

    @Id(autoincrement = true)
    private Long id;

    @Generated(hash = 152828649)
    public CourseAfterTestHis(Long id) {
        this.id = id;
    }

    @Generated(hash = 1324547836)
    public CourseAfterTestHis() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
