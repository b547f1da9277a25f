/*
 * Event carrying one class type id as a long. The constructor sets it, and the setter may replace
 * it.
 */
package com.dravadex.yunduoketang.view.bean;

public class ReplayRefreshDataEvent {
    private long classTypeID;

    public ReplayRefreshDataEvent(long classTypeID) {
        this.classTypeID = classTypeID;
    }

    public long getClassTypeID() {
        return classTypeID;
    }

    public void setClassTypeID(long classTypeID) {
        this.classTypeID = classTypeID;
    }
}
