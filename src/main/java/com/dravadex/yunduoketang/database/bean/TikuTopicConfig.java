package com.dravadex.yunduoketang.database.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class TikuTopicConfig {

    @Id(autoincrement = true)
    private Long id;
    private int getTopicNum;
    private int freeStuTry;
    private int nologinTopicFlag;
    private int nologinTopicNum;

    @Generated(hash = 484591953)
    public TikuTopicConfig(Long id, int getTopicNum, int freeStuTry, int nologinTopicFlag, int nologinTopicNum) {
        this.id = id;
        this.getTopicNum = getTopicNum;
        this.freeStuTry = freeStuTry;
        this.nologinTopicFlag = nologinTopicFlag;
        this.nologinTopicNum = nologinTopicNum;
    }

    @Generated(hash = 727201097)
    public TikuTopicConfig() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getGetTopicNum() {
        return this.getTopicNum;
    }

    public void setGetTopicNum(int getTopicNum) {
        this.getTopicNum = getTopicNum;
    }

    public int getFreeStuTry() {
        return this.freeStuTry;
    }

    public void setFreeStuTry(int freeStuTry) {
        this.freeStuTry = freeStuTry;
    }

    public int getNologinTopicFlag() {
        return this.nologinTopicFlag;
    }

    public void setNologinTopicFlag(int nologinTopicFlag) {
        this.nologinTopicFlag = nologinTopicFlag;
    }

    public int getNologinTopicNum() {
        return this.nologinTopicNum;
    }

    public void setNologinTopicNum(int nologinTopicNum) {
        this.nologinTopicNum = nologinTopicNum;
    }
}
