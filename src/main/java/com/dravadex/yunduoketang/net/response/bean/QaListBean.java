/*
 * Wraps one page of the question list: three string switches that decide what the list offers, and
 * the questions themselves. Each question carries its author's id, name and headimg, a title, a
 * launch time, an answer count, several integer flags and a list of tags, and each tag exposes
 * only its name. All members are read through getters, and nothing in this class changes or
 * computes a value.
 */
package com.dravadex.yunduoketang.net.response.bean;

import com.dravadex.yunduoketang.net.response.BasicResponse;

import java.util.List;

/**
 * 问答列表（qa/loadQuestionList）。showCourseType 为 "1" 时提供课程问答；isCorP 为 "1" 时按标签库筛选；
 * ansAuth 是回答权限。
 */
public class QaListBean extends BasicResponse {

    /**
     * All three switches are strings, so a check against "1" has to compare strings, not numbers.
     */
    private String showCourseType;
    private String isCorP;
    private String ansAuth;
    private List<DataBean> data;

    public String getShowCourseType() {
        return showCourseType;
    }

    public String getIsCorP() {
        return isCorP;
    }

    public String getAnsAuth() {
        return ansAuth;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * 一个问题
     */
    public static class DataBean {
        /**
         * The question id is an int, while the asker's userId is a long.
         */
        private int id;
        //提问者
        private long userId;
        private String userName;
        private String headimg;
        private String questionTitle;
        /**
         * Kept as the raw string it arrived as; no date parsing happens here.
         */
        private String launchTime;
        /**
         * The count as received; this class does not recount it from any answers list.
         */
        private int answerCount;
        //回复权限
        private int replyPrivilege;
        //1 置顶
        private int topFlag;
        //1 精华
        private int essenceFlag;
        //1 课程答疑，其它为资料问答
        private int courseFlag;
        //标签
        private List<RelListBean> relList;

        public int getId() {
            return id;
        }

        public long getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getHeadimg() {
            return headimg;
        }

        public String getQuestionTitle() {
            return questionTitle;
        }

        public String getLaunchTime() {
            return launchTime;
        }

        public int getAnswerCount() {
            return answerCount;
        }

        public int getReplyPrivilege() {
            return replyPrivilege;
        }

        public int getTopFlag() {
            return topFlag;
        }

        public int getEssenceFlag() {
            return essenceFlag;
        }

        public int getCourseFlag() {
            return courseFlag;
        }

        /**
         * Returned as is, so nothing here replaces a missing tag list with an empty one.
         */
        public List<RelListBean> getRelList() {
            return relList;
        }
    }

    /**
     * 问题的一个标签
     */
    public static class RelListBean {
        /**
         * Spelled secondeName here and in QaTagBean, and the getter keeps the same spelling.
         */
        private String secondeName;

        public String getSecondeName() {
            return secondeName;
        }
    }
}
