/*
 * Event with one int flag, set at construction and read back through getFlag.
 */
package com.dravadex.yunduoketang.view.event;

/**
 * 首页切换学校；flag 为 Common.SCHOOL_CHANGED 时首页刷新
 */
public class HomeSchoolChangEvent {
    private int flag;

    public HomeSchoolChangEvent(int flag) {
        this.flag = flag;
    }

    public int getFlag() {
        return flag;
    }
}
