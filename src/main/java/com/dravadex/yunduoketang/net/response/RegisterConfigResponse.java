/*
 * Serializable is inherited from BasicResponse, so the RegisterConfigBean in data must be
 * serializable too, or passing this through an Intent fails.
 */
package com.dravadex.yunduoketang.net.response;

import com.dravadex.yunduoketang.net.response.bean.RegisterConfigBean;

/**
 * 注册配置；随 Intent 在登录、注册、找回密码页面之间传递，所以可序列化
 */
public class RegisterConfigResponse extends BasicResponse {

    private RegisterConfigBean data;

    public RegisterConfigBean getData() {
        return data;
    }
}
