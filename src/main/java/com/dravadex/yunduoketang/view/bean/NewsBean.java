/*
 * Holds one news item: id, title, picture, recommendation flag, publish time text and view count.
 */
package com.dravadex.yunduoketang.view.bean;

/**
 * 一条新闻。recommendFlag 为 1 表示推荐；clickCount 是浏览次数
 */
public class NewsBean {

    private long id;
    private String newsTitle;
    private String newsPic;
    private int recommendFlag;
    /**
     * Already formatted text and not parsed here.
     */
    private String publishTimeStr;
    private int clickCount;

    public long getId() {
        return id;
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    public String getNewsPic() {
        return newsPic;
    }

    public int getRecommendFlag() {
        return recommendFlag;
    }

    public String getPublishTimeStr() {
        return publishTimeStr;
    }

    public int getClickCount() {
        return clickCount;
    }

    /**
     * clickCount is the only field with a setter; every other field is read-only.
     */
    public void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }
}
