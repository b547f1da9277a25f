package com.dravadex.yunduoketang.database.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class SearchHistory {

    @Id(autoincrement = true)
    private Long id;
    private String name;
    private long schoolId;

    @Generated(hash = 594400230)
    public SearchHistory(Long id, String name, long schoolId) {
        this.id = id;
        this.name = name;
        this.schoolId = schoolId;
    }

    @Generated(hash = 2074643134)
    public SearchHistory() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getSchoolId() {
        return this.schoolId;
    }

    public void setSchoolId(long schoolId) {
        this.schoolId = schoolId;
    }
}
