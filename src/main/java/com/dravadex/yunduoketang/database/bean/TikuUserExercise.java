package com.dravadex.yunduoketang.database.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class TikuUserExercise {

    @Id(autoincrement = true)
    private Long id;

    @Generated(hash = 763475978)
    public TikuUserExercise(Long id) {
        this.id = id;
    }

    @Generated(hash = 950842307)
    public TikuUserExercise() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
