/*
 * Event whose single int type is fixed at construction and has no getter.
 */
package com.dravadex.yunduoketang.view.event;

/**
 * 隐藏红点；type 指明哪个位置的红点（0：我的）
 */
public class EventGoneDotEvent {
    private int type;

    public EventGoneDotEvent(int type) {
        this.type = type;
    }
}
