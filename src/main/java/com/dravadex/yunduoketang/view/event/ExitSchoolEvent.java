package com.dravadex.yunduoketang.view.event;

/**
 * 退出当前学校
 */
public class ExitSchoolEvent {
}
