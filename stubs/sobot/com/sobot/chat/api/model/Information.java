// Stand-in for the Sobot customer-service chat SDK (not available here): written from the app's calls.
package com.sobot.chat.api.model;

import java.util.Map;

/** The user and app details a chat would be started with. */
public class Information {
    private String uname;
    private String realname;
    private String tel;
    private String uid;
    private String email;
    private Map<String, String> customerFields;
    private String appkey;
    private int initModeType;

    public void setUname(String uname) {
        this.uname = uname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setCustomerFields(Map<String, String> customerFields) {
        this.customerFields = customerFields;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public void setInitModeType(int initModeType) {
        this.initModeType = initModeType;
    }
}
