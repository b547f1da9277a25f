/*
 * One home headline: the news id used to open it, and its title.
 */
package com.dravadex.yunduoketang.net.response.bean;

/**
 * 首页头条（一条新闻）
 */
public class HeadLineListBean {

    private long id;
    private String newsTitle;

    public long getId() {
        return id;
    }

    public String getNewsTitle() {
        return newsTitle;
    }
}
