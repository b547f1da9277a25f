package com.dravadex.yunduoketang.view.event;

/**
 * 试做题完成
 */
public class TryTopicEvent {
}
