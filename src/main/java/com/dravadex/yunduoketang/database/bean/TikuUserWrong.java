package com.dravadex.yunduoketang.database.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class TikuUserWrong {

    @Id(autoincrement = true)
    private Long id;

    @Generated(hash = 1621166952)
    public TikuUserWrong(Long id) {
        this.id = id;
    }

    @Generated(hash = 896600733)
    public TikuUserWrong() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
