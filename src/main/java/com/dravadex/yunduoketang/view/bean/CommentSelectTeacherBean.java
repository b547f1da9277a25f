/*
 * Response listing the teachers who can be rated, each with an id, a name and a head picture, on
 * top of the fields BasicResponse carries.
 */
package com.dravadex.yunduoketang.view.bean;

import com.dravadex.yunduoketang.net.response.BasicResponse;

import java.util.List;

/**
 * 可以评价的授课老师（teacher/getMeetClassTeacher）
 */
public class CommentSelectTeacherBean extends BasicResponse {

    /**
     * Stays null unless the response fills it.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * 一位老师
     */
    public static class DataBean {
        private long id;
        private String name;
        /**
         * Kept as text, exactly as received.
         */
        private String headPic;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getHeadPic() {
            return headPic;
        }
    }
}
