/*
 * Event holding a dot position type and a count. Only the count has a getter, so receivers can
 * read the number but not the position.
 */
package com.dravadex.yunduoketang.view.event;

/**
 * 显示红点；type 指明哪个位置的红点（0：我的），count 为未读数量
 */
public class EventShowDotEvent {
    private int type;
    private int count;

    public EventShowDotEvent(int type, int count) {
        this.type = type;
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
