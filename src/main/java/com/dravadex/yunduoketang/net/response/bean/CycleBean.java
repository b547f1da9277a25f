/*
 * One banner of the home carousel: picUrl is the image shown, and url is the target opened on tap.
 */
package com.dravadex.yunduoketang.net.response.bean;

/**
 * 首页轮播图：图片地址和点击后的跳转地址
 */
public class CycleBean {

    private String picUrl;
    private String url;

    public String getPicUrl() {
        return picUrl;
    }

    public String getUrl() {
        return url;
    }
}
