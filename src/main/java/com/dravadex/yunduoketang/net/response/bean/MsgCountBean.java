/*
 * Message counters read from JSON; nothing here checks that unRead plus read equals total.
 */
package com.dravadex.yunduoketang.net.response.bean;

/**
 * 消息数量：全部、未读、已读
 */
public class MsgCountBean {

    private int total;
    private int unRead;
    private int read;

    public int getTotal() {
        return total;
    }

    public int getUnRead() {
        return unRead;
    }

    public int getRead() {
        return read;
    }
}
