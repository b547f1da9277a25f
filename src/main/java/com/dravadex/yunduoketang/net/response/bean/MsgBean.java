/*
 * Envelope holding the list of the current user's messages. Each DataBean carries the id, title,
 * HTML content and creation time exactly as the server sends them.
 */
package com.dravadex.yunduoketang.net.response.bean;

import com.dravadex.yunduoketang.net.response.BasicResponse;

import java.util.List;

/**
 * 我的消息列表（user/getStudentMessage）
 */
public class MsgBean extends BasicResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * 一条消息
     */
    public static class DataBean {
        private long id;
        private String title;
        //内容（HTML）
        private String content;
        /**
         * Kept as the server's text and never parsed into a date here.
         */
        private String createTime;

        public long getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
