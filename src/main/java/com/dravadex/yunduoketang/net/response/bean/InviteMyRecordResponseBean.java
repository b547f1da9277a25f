/*
 * Wraps the invitation record list in a nested PageBean next to voucher and integral totals.
 * Records are reached through getPage().getData(), and either step returns null if unset.
 */
package com.dravadex.yunduoketang.net.response.bean;

import java.util.List;

/**
 * 获取我的邀请记录
 */
public class InviteMyRecordResponseBean {

    double totalVoucher;
    int totalIntegral;

    PageBean page;

    public double getTotalVoucher() {
        return totalVoucher;
    }

    public int getTotalIntegral() {
        return totalIntegral;
    }

    public PageBean getPage() {
        return page;
    }


    public class PageBean {

        List<InviteMyRecordBean> data;

        public List<InviteMyRecordBean> getData() {
            return data;
        }
    }
}
