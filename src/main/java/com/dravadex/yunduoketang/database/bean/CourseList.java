package com.dravadex.yunduoketang.database.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class CourseList {

    @Id(autoincrement = true)
    private Long id;
    private String itemName;
    private Long parentId;

    @Generated(hash = 261409998)
    public CourseList(Long id, String itemName, Long parentId) {
        this.id = id;
        this.itemName = itemName;
        this.parentId = parentId;
    }

    @Generated(hash = 323013438)
    public CourseList() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getItemName() {
        return this.itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public Long getParentId() {
        return this.parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }
}
