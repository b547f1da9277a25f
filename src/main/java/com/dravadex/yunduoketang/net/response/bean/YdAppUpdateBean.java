/*
 * Holds app update info as four strings. versionCode and size stay strings here, so any numeric
 * comparison has to parse them first.
 */
package com.dravadex.yunduoketang.net.response.bean;

/**
 * 应用升级信息：版本号（数字字符串）、下载地址、安装包大小、更新说明（HTML）
 */
public class YdAppUpdateBean {

    private String versionCode;
    private String downloadPath;
    private String size;
    private String updateLog;

    public String getVersionCode() {
        return versionCode;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public String getSize() {
        return size;
    }

    public String getUpdateLog() {
        return updateLog;
    }
}
