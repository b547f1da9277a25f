package com.dravadex.yunduoketang.database.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class WaterHomePage {

    @Id(autoincrement = true)
    private Long id;

    @Generated(hash = 1717307489)
    public WaterHomePage(Long id) {
        this.id = id;
    }

    @Generated(hash = 408458549)
    public WaterHomePage() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
