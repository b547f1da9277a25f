package com.dravadex.yunduoketang.view.event;

/**
 * Generic event whose meaning is carried by its flag (for example 1000: the download storage
 * changed; 1, 2, 3: the Q&A lists are stale).
 */
public class BaseEvent {
    private int flag;

    public BaseEvent(int flag) {
        this.flag = flag;
    }

    public int getFlag() {
        return flag;
    }
}
