package com.dravadex.yunduoketang.net.response.bean;

import com.dravadex.yunduoketang.net.response.BasicResponse;

/**
 * Any API reply read only for its envelope (flag, msg), e.g. to spot an expired token.
 */
public class BaseYunduoApi extends BasicResponse {
}
