/*
 * One membership level read from JSON: a numeric id and a display name.
 */
package com.dravadex.yunduoketang.net.response.bean;

/**
 * 一个会员等级（VIP 专区的一个标签页）
 */
public class CmlcsBean {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
