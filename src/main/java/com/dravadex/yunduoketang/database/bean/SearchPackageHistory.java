package com.dravadex.yunduoketang.database.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class SearchPackageHistory {

    @Id(autoincrement = true)
    private Long id;

    @Generated(hash = 2022642396)
    public SearchPackageHistory(Long id) {
        this.id = id;
    }

    @Generated(hash = 914065009)
    public SearchPackageHistory() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
