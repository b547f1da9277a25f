/*
 * Typed envelope for the welcome screen: the shared flag and msg, with a LoadBean as data.
 */
package com.dravadex.yunduoketang.net.response;

import com.dravadex.yunduoketang.net.response.bean.LoadBean;

/**
 * 启动页配置（company/welcome）
 */
public class LoadResponse extends BasicResponse {

    private LoadBean data;

    public LoadBean getData() {
        return data;
    }
}
