package com.dravadex.yunduoketang.database.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class MarqueeBean {

    @Id(autoincrement = true)
    private Long id;
    private int marqueeFlag;
    private String content;
    private int fontSize;
    private String fontColor;
    private int speed;

    @Generated(hash = 1287179807)
    public MarqueeBean(Long id, int marqueeFlag, String content, int fontSize, String fontColor, int speed) {
        this.id = id;
        this.marqueeFlag = marqueeFlag;
        this.content = content;
        this.fontSize = fontSize;
        this.fontColor = fontColor;
        this.speed = speed;
    }

    @Generated(hash = 1753736843)
    public MarqueeBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getMarqueeFlag() {
        return this.marqueeFlag;
    }

    public void setMarqueeFlag(int marqueeFlag) {
        this.marqueeFlag = marqueeFlag;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getFontSize() {
        return this.fontSize;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public String getFontColor() {
        return this.fontColor;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    public int getSpeed() {
        return this.speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }
}
