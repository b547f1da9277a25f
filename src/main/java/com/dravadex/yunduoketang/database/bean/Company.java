package com.dravadex.yunduoketang.database.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class Company {

    @Id(autoincrement = true)
    private Long id;
    private String domain;

    @Generated(hash = 200303505)
    public Company(Long id, String domain) {
        this.id = id;
        this.domain = domain;
    }

    @Generated(hash = 143571)
    public Company() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDomain() {
        return this.domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }
}
