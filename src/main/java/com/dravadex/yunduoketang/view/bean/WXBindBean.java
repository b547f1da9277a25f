/*
 * Holds WeChat binding details: the app id, the bound flag, the nickname and a code, each with a
 * getter and setter. openSwitch has only a getter and platformType has neither, so this class
 * itself never assigns either; they keep false and null unless set from outside it.
 */
package com.dravadex.yunduoketang.view.bean;

public class WXBindBean {

    private boolean openSwitch;
    private String appId;
    private boolean binding;
    private String userNickname;
    private String wxCode;
    private String platformType;

    public boolean isOpenSwitch() {
        return openSwitch;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public boolean isBinding() {
        return binding;
    }

    public void setBinding(boolean binding) {
        this.binding = binding;
    }

    public String getUserNickname() {
        return userNickname;
    }

    public void setUserNickname(String userNickname) {
        this.userNickname = userNickname;
    }

    public String getWxCode() {
        return wxCode;
    }

    public void setWxCode(String wxCode) {
        this.wxCode = wxCode;
    }
}
