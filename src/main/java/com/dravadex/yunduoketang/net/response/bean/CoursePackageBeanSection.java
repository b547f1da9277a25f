/*
 * Row type for the package list: the first constructor makes a header row from a title, and the
 * second wraps one CoursePackageBean as an item row.
 */
package com.dravadex.yunduoketang.net.response.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

/**
 * 首页套餐分组列表的一行：分组标题，或一个课程套餐
 */
public class CoursePackageBeanSection extends SectionEntity<CoursePackageBean> {

    public CoursePackageBeanSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public CoursePackageBeanSection(CoursePackageBean packageBean) {
        super(packageBean);
    }
}
