package com.dravadex.yunduoketang.view.event;

/**
 * 跳转课程列表
 */
public class ToCourseListEvent {
}
