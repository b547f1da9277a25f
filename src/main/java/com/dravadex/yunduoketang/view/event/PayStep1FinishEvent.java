package com.dravadex.yunduoketang.view.event;

/**
 * 支付第一步完成
 */
public class PayStep1FinishEvent {
}
