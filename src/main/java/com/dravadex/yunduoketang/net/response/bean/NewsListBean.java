/*
 * Holds one home-page news item and exposes only its id.
 */
package com.dravadex.yunduoketang.net.response.bean;

/**
 * 首页新闻
 */
public class NewsListBean {

    private long id;

    public long getId() {
        return id;
    }
}
