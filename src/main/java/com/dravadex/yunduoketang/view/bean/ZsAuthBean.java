/*
 * Holds user credentials for Gensee interaction: uid, k and nickname.
 */
package com.dravadex.yunduoketang.view.bean;

/**
 * 展示互动（Gensee）的用户认证：用户 id、口令 k、昵称
 */
public class ZsAuthBean {

    private long uid;
    private String k;
    private String nickname;

    public long getUid() {
        return uid;
    }

    public String getK() {
        return k;
    }

    public String getNickname() {
        return nickname;
    }
}
