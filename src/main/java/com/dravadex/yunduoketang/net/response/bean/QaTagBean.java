/*
 * Wraps the tag search answer: the common response fields plus a list of tags. Each tag carries an
 * id, an itemId and a name, and all of them are returned unchanged.
 */
package com.dravadex.yunduoketang.net.response.bean;

import com.dravadex.yunduoketang.net.response.BasicResponse;

import java.util.List;

/**
 * 问答标签（qa/searchBiaoqian）
 */
public class QaTagBean extends BasicResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * 一个标签。id -1 表示不选标签；itemId 作为 biaoSecItemId 发送
     */
    public static class DataBean {
        private int id;
        private long itemId;
        private String secondeName;

        public int getId() {
            return id;
        }

        public long getItemId() {
            return itemId;
        }

        public String getSecondeName() {
            return secondeName;
        }
    }
}
