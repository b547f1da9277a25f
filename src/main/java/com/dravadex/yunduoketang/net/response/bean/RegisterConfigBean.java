/*
 * Holds which registration options are on: three boolean switches and an integer username flag. It
 * is Serializable, and with only primitive fields the whole object can be written out with Java
 * serialization.
 */
package com.dravadex.yunduoketang.net.response.bean;

import java.io.Serializable;

/**
 * 注册配置
 */
public class RegisterConfigBean implements Serializable {

    //关闭注册
    private boolean closeRegister;
    //手机号注册
    private boolean mobileRegister;
    //用户名注册
    private boolean usernameRegister;
    //是否开启用户名（1 开启）
    private int usernameFlag;

    public boolean isCloseRegister() {
        return closeRegister;
    }

    public boolean isMobileRegister() {
        return mobileRegister;
    }

    public boolean isUsernameRegister() {
        return usernameRegister;
    }

    public int getUsernameFlag() {
        return usernameFlag;
    }
}
