package com.dravadex.yunduoketang.view.event;

/**
 * 约课提交完成
 */
public class MeetCommitEvent {
}
