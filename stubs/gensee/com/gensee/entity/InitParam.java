// Stand-in for the Gensee live-room / VOD SDK (not available here): written from the app's calls.
package com.gensee.entity;

import com.gensee.common.ServiceType;

/** What is needed to reach a room or a recording: site domain, number, credentials, service type. */
public class InitParam {
    private String domain;
    private String number;
    private String k;
    private long userId;
    private String loginAccount;
    private String loginPwd;
    private String nickName;
    private String joinPwd;
    private String vodPwd;
    private ServiceType serviceType;

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getK() {
        return k;
    }

    public void setK(String k) {
        this.k = k;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getLoginAccount() {
        return loginAccount;
    }

    public void setLoginAccount(String loginAccount) {
        this.loginAccount = loginAccount;
    }

    public String getLoginPwd() {
        return loginPwd;
    }

    public void setLoginPwd(String loginPwd) {
        this.loginPwd = loginPwd;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getJoinPwd() {
        return joinPwd;
    }

    public void setJoinPwd(String joinPwd) {
        this.joinPwd = joinPwd;
    }

    public String getVodPwd() {
        return vodPwd;
    }

    public void setVodPwd(String vodPwd) {
        this.vodPwd = vodPwd;
    }

    public ServiceType getServiceType() {
        return serviceType;
    }

    public void setServiceType(ServiceType serviceType) {
        this.serviceType = serviceType;
    }
}
