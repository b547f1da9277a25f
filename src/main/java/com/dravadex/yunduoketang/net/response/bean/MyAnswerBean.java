/*
 * Envelope whose data reuses QaListBean.DataBean, so my answers share the question list's item
 * type.
 */
package com.dravadex.yunduoketang.net.response.bean;

import com.dravadex.yunduoketang.net.response.BasicResponse;

import java.util.List;

/**
 * 我回答过的问题（qa/findMyAnswers）
 */
public class MyAnswerBean extends BasicResponse {

    private List<QaListBean.DataBean> data;

    public List<QaListBean.DataBean> getData() {
        return data;
    }
}
