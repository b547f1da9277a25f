/*
 * Extends the stored UserInfo with membership details from the server response: member id and
 * status, signature, VIP level, expiry flag and icon, each kept as received with a plain getter
 * and setter.
 */
package com.dravadex.yunduoketang.net.response.bean;

import com.dravadex.yunduoketang.database.bean.UserInfo;

public class UserInfoBean extends UserInfo {

    int memberId;
    int memberStatus;//0：普通（不是VIP会员） 1：VIP会员
    String sign;
    /**
     * Held as a String, not a boolean, so callers compare its text; it is null when the response
     * omits it.
     */
    String vipIsOverdue;//是否到期
    String userVipConfigIco;
    String memberLevel;//vip等级
    public String getSign() {
        return sign;
    }
    public void setSign(String sign) {
        this.sign = sign;
    }
    public int getMemberId() {
        return memberId;
    }
    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }
    public String getMemberLevel() {
        return memberLevel;
    }
    public void setMemberLevel(String memberLevel) {
        this.memberLevel = memberLevel;
    }
    public String getVipIsOverdue() {
        return vipIsOverdue;
    }
    public void setVipIsOverdue(String vipIsOverdue) {
        this.vipIsOverdue = vipIsOverdue;
    }
    public String getUserVipConfigIco() {
        return userVipConfigIco;
    }

    public void setUserVipConfigIco(String userVipConfigIco) {
        this.userVipConfigIco = userVipConfigIco;
    }
    public int getMemberStatus() {return memberStatus;}
    public void setMemberStatus(int memberStatus) {this.memberStatus = memberStatus;}
}
