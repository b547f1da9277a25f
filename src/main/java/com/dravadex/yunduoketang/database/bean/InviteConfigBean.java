package com.dravadex.yunduoketang.database.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class InviteConfigBean {

    @Id(autoincrement = true)
    private Long id;
    private int openFlag;
    private int twoInviteFlag;

    @Generated(hash = 747477173)
    public InviteConfigBean(Long id, int openFlag, int twoInviteFlag) {
        this.id = id;
        this.openFlag = openFlag;
        this.twoInviteFlag = twoInviteFlag;
    }

    @Generated(hash = 1537410520)
    public InviteConfigBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getOpenFlag() {
        return this.openFlag;
    }

    public void setOpenFlag(int openFlag) {
        this.openFlag = openFlag;
    }

    public int getTwoInviteFlag() {
        return this.twoInviteFlag;
    }

    public void setTwoInviteFlag(int twoInviteFlag) {
        this.twoInviteFlag = twoInviteFlag;
    }
}
