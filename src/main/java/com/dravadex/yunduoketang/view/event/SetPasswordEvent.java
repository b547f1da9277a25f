package com.dravadex.yunduoketang.view.event;

/**
 * 密码设置完成
 */
public class SetPasswordEvent {
}
