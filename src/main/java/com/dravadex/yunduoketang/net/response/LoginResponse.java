/*
 * Typed envelope whose data is a LoginBean; flag and msg are inherited from BasicResponse.
 */
package com.dravadex.yunduoketang.net.response;

import com.dravadex.yunduoketang.net.response.bean.LoginBean;

/**
 * 登录、注册的返回（user/login, user/register）
 */
public class LoginResponse extends BasicResponse {

    private LoginBean data;

    public LoginBean getData() {
        return data;
    }
}
