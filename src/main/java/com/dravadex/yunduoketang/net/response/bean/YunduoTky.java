package com.dravadex.yunduoketang.net.response.bean;

/**
 * 天空云直播参数（此平台暂不支持）
 */
public class YunduoTky {
}
