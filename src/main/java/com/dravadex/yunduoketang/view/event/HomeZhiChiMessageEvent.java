/*
 * Wraps a single unread-message count, fixed at construction and exposed through one getter.
 */
package com.dravadex.yunduoketang.view.event;

/**
 * 接收到未读消息通知 的 事件
 */
public class HomeZhiChiMessageEvent {
    int count;//未读消息数量

    public int getCount() {
        return count;
    }

    public HomeZhiChiMessageEvent(int count) {
        this.count = count;
    }
}
