/*
 * Event object holding one integer flag, fixed when it is constructed.
 */
package com.dravadex.yunduoketang.view.event;

/**
 * 支付成功
 */
public class PaySuccessEvent {
    private int flag;

    public PaySuccessEvent(int flag) {
        this.flag = flag;
    }
}
