/*
 * Holds a home-page question's id, asker id and reply permission, each readable only through its
 * getter.
 */
package com.dravadex.yunduoketang.net.response.bean;

/**
 * 首页问答的一个问题
 */
public class QuestionsBean {

    private int id;
    //提问者
    private long userId;
    //回复权限
    private int replyPrivilege;

    public int getId() {
        return id;
    }

    public long getUserId() {
        return userId;
    }

    public int getReplyPrivilege() {
        return replyPrivilege;
    }
}
