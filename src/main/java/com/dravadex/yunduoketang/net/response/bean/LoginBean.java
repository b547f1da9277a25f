/*
 * Holds the login result read from JSON. stuId is boxed, so a missing student id stays null, while
 * a missing userId reads as 0.
 */
package com.dravadex.yunduoketang.net.response.bean;

/**
 * 登录结果
 */
public class LoginBean {

    private long userId;
    private Long stuId;
    //VIP 状态标识
    private int vipFlag;
    //token 签名
    private String sign;

    public long getUserId() {
        return userId;
    }

    public Long getStuId() {
        return stuId;
    }

    public int getVipFlag() {
        return vipFlag;
    }

    public String getSign() {
        return sign;
    }
}
