/*
 * Row type for a sectioned list: the first constructor builds a header row from a title, and the
 * second wraps one CourseBean as an item row.
 */
package com.dravadex.yunduoketang.net.response.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

/**
 * 首页课程分组列表的一行：分组标题，或一门课程
 */
public class CourseBeanSection extends SectionEntity<CourseBean> {

    public CourseBeanSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public CourseBeanSection(CourseBean courseBean) {
        super(courseBean);
    }
}
