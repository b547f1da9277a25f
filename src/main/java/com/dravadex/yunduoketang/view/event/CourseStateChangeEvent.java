package com.dravadex.yunduoketang.view.event;

/**
 * 课程状态改变
 */
public class CourseStateChangeEvent {
}
