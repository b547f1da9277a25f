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

    public void setK(String k) {
        this.k = k;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setLoginAccount(String loginAccount) {
        this.loginAccount = loginAccount;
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

    public void setJoinPwd(String joinPwd) {
        this.joinPwd = joinPwd;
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
