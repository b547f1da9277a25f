package com.dravadex.yunduoketang.view.event;

/**
 * 跳转登录
 */
public class ToLoginEvent {
}
