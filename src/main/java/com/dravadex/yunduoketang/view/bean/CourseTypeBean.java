/*
 * Node of the course category tree: each category holds an id, a name, its parent's id, a checked
 * flag and a list of child categories. Callers build the tree with addChild.
 */
package com.dravadex.yunduoketang.view.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程分类及其子分类。id -1 表示“全部”；一级分类的 parentId 为 0
 */
public class CourseTypeBean {

    private long id;
    private String itemName;
    private long parentId;
    /**
     * Starts false; setChecked is the only way to change it.
     */
    private boolean checked;
    /**
     * Starts as an empty list, never null, so getChildren can be iterated at once. It returns the
     * live list, which addChild extends in call order.
     */
    private List<CourseTypeBean> children = new ArrayList<>();

    public CourseTypeBean(long id, String itemName, long parentId) {
        this.id = id;
        this.itemName = itemName;
        this.parentId = parentId;
    }

    public long getId() {
        return id;
    }

    public String getItemName() {
        return itemName;
    }

    public long getParentId() {
        return parentId;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public List<CourseTypeBean> getChildren() {
        return children;
    }

    public void addChild(CourseTypeBean child) {
        children.add(child);
    }
}
