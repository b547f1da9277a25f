package com.dravadex.yunduoketang.database.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class CourseAfterTestResult {

    @Id(autoincrement = true)
    private Long id;

    @Generated(hash = 596267688)
    public CourseAfterTestResult(Long id) {
        this.id = id;
    }

    @Generated(hash = 833944482)
    public CourseAfterTestResult() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
