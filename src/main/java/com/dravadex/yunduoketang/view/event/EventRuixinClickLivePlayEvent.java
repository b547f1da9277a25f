/*
 * Event that hands the clicked LiveFace, its class type id and the FragmentActivity it came from
 * to a subscriber, all through getters. The int type is stored but cannot be read back. The
 * activity is held by reference for as long as the event object is kept.
 */
package com.dravadex.yunduoketang.view.event;

import androidx.fragment.app.FragmentActivity;

import com.dravadex.yunduoketang.net.response.bean.LiveFace;

/**
 * 课时列表中点击直播或回放
 */
public class EventRuixinClickLivePlayEvent {
    private int type;
    private LiveFace item;
    private String classTypeId;
    private FragmentActivity activity;

    public EventRuixinClickLivePlayEvent(int type, LiveFace item, String classTypeId, FragmentActivity activity) {
        this.type = type;
        this.item = item;
        this.classTypeId = classTypeId;
        this.activity = activity;
    }

    public LiveFace getItem() {
        return item;
    }

    public String getClassTypeId() {
        return classTypeId;
    }

    public FragmentActivity getActivity() {
        return activity;
    }
}
