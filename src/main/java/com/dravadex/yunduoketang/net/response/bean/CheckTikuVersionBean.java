/*
 * Holds the newest question bank package: its timestamp and its download url. localPath has a
 * setter so the client can record where the downloaded file was stored.
 */
package com.dravadex.yunduoketang.net.response.bean;

/**
 * 题库版本检查：最新题库包的时间戳和下载地址；localPath 是下载到本地后的文件
 */
public class CheckTikuVersionBean {

    private long timestamp;
    private String url;
    private String localPath;

    public long getTimestamp() {
        return timestamp;
    }

    public String getUrl() {
        return url;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }
}
