/*
 * Holds the detail of one course package read from JSON: ids, name, description, price and three
 * int state flags. hasColl alone has a setter, so the client can change the collected state after
 * loading without fetching the whole detail again.
 */
package com.dravadex.yunduoketang.net.response.bean;

/**
 * 课程套餐详情。delFlag 为 1 表示已下架，此时 description 是提示语；hasColl 为 1 表示已收藏。
 */
public class CoursePackageNewBean {

    private int id;
    //商品 id，下单时使用
    private int comId;
    private String name;
    private String description;
    private double realPrice;
    private int delFlag;
    private int hasColl;
    //1 已购买
    private int buyFlag;

    public int getId() {
        return id;
    }

    public int getComId() {
        return comId;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public double getRealPrice() {
        return realPrice;
    }

    public int getDelFlag() {
        return delFlag;
    }

    public int getHasColl() {
        return hasColl;
    }

    /**
     * Expects 1 for collected, matching the meaning of the value the server sends.
     */
    public void setHasColl(int hasColl) {
        this.hasColl = hasColl;
    }

    public int getBuyFlag() {
        return buyFlag;
    }
}
