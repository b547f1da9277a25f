package com.dravadex.yunduoketang.view.event;

/**
 * 协议状态改变
 */
public class ProtocolStateChangeEvent {
}
