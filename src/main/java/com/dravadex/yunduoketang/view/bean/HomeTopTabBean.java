/*
 * One entry in the home page's top navigation, fixed at construction. It holds a name, a type, a
 * drawable value and an icon text.
 */
package com.dravadex.yunduoketang.view.bean;

/**
 * 首页顶部导航的一个入口。navBarType 1：内置图标 imgResId；2：外置图标 ico（图片地址）
 */
public class HomeTopTabBean {

    private String name;
    private int navBarType;
    /**
     * The class does not enforce that the field matching navBarType is set: imgResId is read for
     * type 1, ico for type 2.
     */
    private int imgResId;
    private String ico;

    public HomeTopTabBean(String name, int navBarType, int imgResId, String ico) {
        this.name = name;
        this.navBarType = navBarType;
        this.imgResId = imgResId;
        this.ico = ico;
    }

    public String getName() {
        return name;
    }

    public int getNavBarType() {
        return navBarType;
    }

    public int getImgResId() {
        return imgResId;
    }

    public String getIco() {
        return ico;
    }
}
