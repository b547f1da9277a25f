/*
 * Holds only the id of a home page course package.
 */
package com.dravadex.yunduoketang.net.response.bean;

/**
 * 首页的课程套餐
 */
public class CoursePackageBean {

    private long id;

    public long getId() {
        return id;
    }
}
