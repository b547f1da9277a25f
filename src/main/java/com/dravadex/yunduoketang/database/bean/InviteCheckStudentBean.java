package com.dravadex.yunduoketang.database.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class InviteCheckStudentBean {

    @Id(autoincrement = true)
    private Long id;
    private int permission;

    @Generated(hash = 361046207)
    public InviteCheckStudentBean(Long id, int permission) {
        this.id = id;
        this.permission = permission;
    }

    @Generated(hash = 292400063)
    public InviteCheckStudentBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getPermission() {
        return this.permission;
    }

    public void setPermission(int permission) {
        this.permission = permission;
    }
}
