/*
 * Holds app ids, keys and a callback url for QQ, WeChat and Weibo sharing. Each field has a setter
 * and getter that store and return the string unchanged, with no check for null or empty values.
 */
package com.dravadex.yunduoketang.net.response.bean;

/**
 * 分享配置
 */
public class InviteShareConfigBean {

    /**
     * The fields are package-private, so classes in this package can read or write them without
     * the accessors.
     */
    String qqAppId;
    String qqAppKey;
    String wechatAppId;
    String wechatAppKey;
    String weiboAppId;
    String weiboAppKey;
    /**
     * Stored as given; nothing here checks that it is a well-formed URL.
     */
    String weiboCallbackUrl;

    public void setQqAppId(String qqAppId) {
        this.qqAppId = qqAppId;
    }

    public void setQqAppKey(String qqAppKey) {
        this.qqAppKey = qqAppKey;
    }

    public void setWechatAppId(String wechatAppId) {
        this.wechatAppId = wechatAppId;
    }

    public void setWechatAppKey(String wechatAppKey) {
        this.wechatAppKey = wechatAppKey;
    }

    public void setWeiboAppId(String weiboAppId) {
        this.weiboAppId = weiboAppId;
    }

    public void setWeiboAppKey(String weiboAppKey) {
        this.weiboAppKey = weiboAppKey;
    }

    public void setWeiboCallbackUrl(String weiboCallbackUrl) {
        this.weiboCallbackUrl = weiboCallbackUrl;
    }


    public String getQqAppId() {
        return qqAppId;
    }

    public String getQqAppKey() {
        return qqAppKey;
    }

    public String getWechatAppId() {
        return wechatAppId;
    }

    public String getWechatAppKey() {
        return wechatAppKey;
    }

    public String getWeiboAppId() {
        return weiboAppId;
    }

    public String getWeiboAppKey() {
        return weiboAppKey;
    }

    public String getWeiboCallbackUrl() {
        return weiboCallbackUrl;
    }
}
