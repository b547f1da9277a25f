package com.dravadex.yunduoketang.database.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class CourseVideo {

    @Id(autoincrement = true)
    private Long id;

    @Generated(hash = 268168841)
    public CourseVideo(Long id) {
        this.id = id;
    }

    @Generated(hash = 773707746)
    public CourseVideo() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
