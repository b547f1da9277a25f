package com.dravadex.yunduoketang.view.event;

/**
 * 登录页面打开，刷新登录状态
 */
public class LoginRefreshEvent {
}
