/*
 * Response holding one page of course comments, on top of the fields BasicResponse carries. Each
 * entry holds the commenter's nickname and head image, when the comment was made, what it says and
 * its average score.
 */
package com.dravadex.yunduoketang.view.bean;

import com.dravadex.yunduoketang.net.response.BasicResponse;

import java.util.List;

/**
 * 课程评价列表（course/getCourseComments）
 */
public class CourseCommetnsBean extends BasicResponse {

    /**
     * Stays null unless the response fills it.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * 一条评价。hideUser 为 0 时显示评价人，否则匿名；avgscore 是平均分（文本）
     */
    public static class DataBean {
        private int id;
        private int hideUser;
        private String nickName;
        private String headImg;
        /**
         * createTime is kept as received text and is not parsed here.
         */
        private String createTime;
        private String comment;
        /**
         * The score is text, so it has to be parsed before any arithmetic or comparison is done
         * with it.
         */
        private String avgscore;

        public int getId() {
            return id;
        }

        public int getHideUser() {
            return hideUser;
        }

        public String getNickName() {
            return nickName;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getComment() {
            return comment;
        }

        public String getAvgscore() {
            return avgscore;
        }
    }
}
