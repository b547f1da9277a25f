/*
 * One course category; parentId holds the id of its parent category, so the flat list can be built
 * into a tree.
 */
package com.dravadex.yunduoketang.net.response.bean;

/**
 * 课程分类（一级分类的 parentId 为 0）
 */
public class CourseItemListBean {

    private long id;
    private String itemName;
    private long parentId;

    public long getId() {
        return id;
    }

    public String getItemName() {
        return itemName;
    }

    public long getParentId() {
        return parentId;
    }
}
