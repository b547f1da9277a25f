/*
 * Wraps the answer of the Q&A category query: the common response fields inherited from
 * BasicResponse, plus a data object that holds the category list. Each category carries an int id,
 * a long second-level itemId and a name. Only id and name have setters, so the client can build or
 * rename an entry itself, while itemId is set only when the object is filled from data.
 */
package com.dravadex.yunduoketang.net.response.bean;

import com.dravadex.yunduoketang.net.response.BasicResponse;

import java.util.List;

/**
 * 问答分类（qa/queryQACategory）
 */
public class QaClassifiesBean extends BasicResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<QcListBean> qcList;

        public List<QcListBean> getQcList() {
            return qcList;
        }

        /**
         * 一个分类。id -1 表示“全部”，-2 表示“课程问答”；itemId 是按标签库筛选时使用的二级分类 id
         */
        public static class QcListBean {
            private int id;
            private long itemId;
            private String classifyName;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public long getItemId() {
                return itemId;
            }

            public String getClassifyName() {
                return classifyName;
            }

            public void setClassifyName(String classifyName) {
                this.classifyName = classifyName;
            }
        }
    }
}
