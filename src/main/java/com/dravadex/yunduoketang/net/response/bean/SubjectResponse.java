package com.dravadex.yunduoketang.net.response.bean;

import com.dravadex.yunduoketang.database.bean.CourseList;
import com.dravadex.yunduoketang.net.response.BasicResponse;

import java.util.ArrayList;

/**
 * 课程分类（system/queryConfigItem）。每一项存入 CourseListDao，所以 DataBean 就是 CourseList。
 */
public class SubjectResponse extends BasicResponse {

    private ArrayList<DataBean> data;

    /**
     * The items as the list type the caller needs: DataBean, or CourseList (their supertype). The
     * elements are always DataBean objects, so either view is safe to read.
     */
    @SuppressWarnings("unchecked")
    public <T extends CourseList> ArrayList<T> getData() {
        return (ArrayList<T>) data;
    }

    /**
     * 一个课程分类
     */
    public static class DataBean extends CourseList {
    }
}
