package com.dravadex.yunduoketang.database.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;

import java.util.List;

@Entity
public class TemplateStyle {

    @Id(autoincrement = true)
    private Long id;
    private String themeColor;
    private int indexTemplateStyle;
    private int personalCenterTemplateStyle;
    private int wrapFlag;
    @Transient
    private List<MenuBarBean> navigators;

    @Generated(hash = 1782224717)
    public TemplateStyle(Long id, String themeColor, int indexTemplateStyle, int personalCenterTemplateStyle, int wrapFlag) {
        this.id = id;
        this.themeColor = themeColor;
        this.indexTemplateStyle = indexTemplateStyle;
        this.personalCenterTemplateStyle = personalCenterTemplateStyle;
        this.wrapFlag = wrapFlag;
    }

    @Generated(hash = 1240041197)
    public TemplateStyle() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getThemeColor() {
        return this.themeColor;
    }

    public void setThemeColor(String themeColor) {
        this.themeColor = themeColor;
    }

    public int getIndexTemplateStyle() {
        return this.indexTemplateStyle;
    }

    public void setIndexTemplateStyle(int indexTemplateStyle) {
        this.indexTemplateStyle = indexTemplateStyle;
    }

    public int getPersonalCenterTemplateStyle() {
        return this.personalCenterTemplateStyle;
    }

    public void setPersonalCenterTemplateStyle(int personalCenterTemplateStyle) {
        this.personalCenterTemplateStyle = personalCenterTemplateStyle;
    }

    public int getWrapFlag() {
        return this.wrapFlag;
    }

    public void setWrapFlag(int wrapFlag) {
        this.wrapFlag = wrapFlag;
    }

    public List<MenuBarBean> getNavigators() {
        return this.navigators;
    }

    public void setNavigators(List<MenuBarBean> navigators) {
        this.navigators = navigators;
    }
}
