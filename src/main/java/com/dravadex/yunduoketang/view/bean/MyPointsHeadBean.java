/*
 * Unchangeable summary of one month in an account history, holding the gained and used totals as
 * text together with the month's name.
 */
package com.dravadex.yunduoketang.view.bean;

/**
 * 账户明细中一个月的汇总：获得、使用和月份
 */
public class MyPointsHeadBean {

    private String obtain;
    private String use;
    private String yearMonth;

    /**
     * Values are stored as given, with no check for null or empty.
     */
    public MyPointsHeadBean(String obtain, String use, String yearMonth) {
        this.obtain = obtain;
        this.use = use;
        this.yearMonth = yearMonth;
    }

    public String getObtain() {
        return obtain;
    }

    public String getUse() {
        return use;
    }

    public String getYearMonth() {
        return yearMonth;
    }
}
