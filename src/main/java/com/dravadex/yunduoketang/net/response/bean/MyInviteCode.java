/*
 * Plain holder for a user's invite details, read and written only through its setters and getters;
 * unlike MainPageBean, none of its fields carry @Expose.
 */
package com.dravadex.yunduoketang.net.response.bean;

public class MyInviteCode {

    String invitCode;//邀请码
    /**
     * The invite count is kept as a String, so a caller that needs a number must parse it and
     * handle a null or non-numeric value.
     */
    String inviteCount;//邀请好友人数
    int integral;//总积分
    double voucher;//获得代金券(优惠券)
    String invitImageUrl;//海报邀请图
    String ruleUrl;//规则

    public void setIntegral(int integral) {this.integral = integral;}
    public void setInvitCode(String invitCode) {
        this.invitCode = invitCode;
    }
    public void setInvitImageUrl(String invitImageUrl) {
        this.invitImageUrl = invitImageUrl;
    }
    public void setInviteCount(String inviteCount) {
        this.inviteCount = inviteCount;
    }
    public void setRuleUrl(String ruleUrl) {this.ruleUrl = ruleUrl;}
    public void setVoucher(double voucher) {this.voucher = voucher;}
    public double getVoucher() {return voucher;}
    public int getIntegral() {return integral;}
    public String getInviteCount() {return inviteCount;}
    public String getInvitCode() {
        return invitCode;
    }
    public String getInvitImageUrl() {
        return invitImageUrl;
    }
    public String getRuleUrl() {return ruleUrl;}
}
