package com.dravadex.yunduoketang.database.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class TikuUserExerciseAnswer {

    @Id(autoincrement = true)
    private Long id;

    @Generated(hash = 1553231568)
    public TikuUserExerciseAnswer(Long id) {
        this.id = id;
    }

    @Generated(hash = 1369069784)
    public TikuUserExerciseAnswer() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
