package com.dravadex.yunduoketang.database.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class QaHistory {

    @Id(autoincrement = true)
    private Long id;

    @Generated(hash = 1712811745)
    public QaHistory(Long id) {
        this.id = id;
    }

    @Generated(hash = 1779070743)
    public QaHistory() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
