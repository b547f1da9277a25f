/*
 * Wraps one MsgDetailBean so a received push message can be passed on as an event.
 */
package com.dravadex.yunduoketang.xr;

/**
 * 收到推送消息
 */
public class PushMsgEvent {
    private MsgDetailBean bean;

    public PushMsgEvent(MsgDetailBean bean) {
        this.bean = bean;
    }

    public MsgDetailBean getBean() {
        return bean;
    }
}
