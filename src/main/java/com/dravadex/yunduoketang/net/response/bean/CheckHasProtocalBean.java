/*
 * Wraps the single ProtocalBean that the order protocol check returns.
 */
package com.dravadex.yunduoketang.net.response.bean;

/**
 * 订单是否需要签署协议（payOrder/checkHasProtocal）
 */
public class CheckHasProtocalBean {

    private ProtocalBean protocol;

    public ProtocalBean getProtocol() {
        return protocol;
    }
}
