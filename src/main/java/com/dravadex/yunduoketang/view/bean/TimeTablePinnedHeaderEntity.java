/*
 * Row of the timetable list, either a day header or a lesson. Each of the two constructors fills
 * only the fields for its kind and leaves the others at their defaults.
 */
package com.dravadex.yunduoketang.view.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.Date;

/**
 * 课程表列表的一行。itemType 1：某天的头部（headDate 和当天课程数 count）；2：一条课程 data
 */
public class TimeTablePinnedHeaderEntity<T> implements MultiItemEntity {

    private int itemType;
    private Date headDate;
    private int count;
    private T data;

    /**
     * Header row: data stays null.
     */
    public TimeTablePinnedHeaderEntity(int itemType, Date headDate, int count) {
        this.itemType = itemType;
        this.headDate = headDate;
        this.count = count;
    }

    /**
     * Lesson row: headDate stays null and count stays 0.
     */
    public TimeTablePinnedHeaderEntity(int itemType, T data) {
        this.itemType = itemType;
        this.data = data;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * Null on course rows.
     */
    public Date getHeadDate() {
        return headDate;
    }

    /**
     * Meaningful only on header rows.
     */
    public int getCount() {
        return count;
    }

    public T getData() {
        return data;
    }
}
