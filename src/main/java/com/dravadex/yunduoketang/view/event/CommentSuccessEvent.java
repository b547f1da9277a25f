/*
 * Event object holding one integer flag, fixed when it is constructed.
 */
package com.dravadex.yunduoketang.view.event;

/**
 * 评论成功
 */
public class CommentSuccessEvent {
    private int flag;

    public CommentSuccessEvent(int flag) {
        this.flag = flag;
    }
}
