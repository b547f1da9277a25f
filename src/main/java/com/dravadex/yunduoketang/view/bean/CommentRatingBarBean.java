/*
 * Response listing the dimensions a course rating is given on, on top of the fields BasicResponse
 * carries.
 */
package com.dravadex.yunduoketang.view.bean;

import com.dravadex.yunduoketang.net.response.BasicResponse;

import java.util.List;

/**
 * 课程评价的评分维度（course/getCourseCommentDimension）
 */
public class CommentRatingBarBean extends BasicResponse {

    /**
     * Stays null unless the response fills it.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * 一个评分维度
     */
    public static class DataBean {
        /**
         * The id identifies the dimension that a score refers to.
         */
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
