/*
 * Replay download states, each holding the string stored for it. getName returns that string;
 * there is no lookup from string to constant here.
 */
package com.dravadex.yunduoketang.view.typeEnum;

/**
 * 回放下载状态。name 是保存在数据库中的值（与 DownloadState 相同）。
 */
public enum DownloadStateNew {
    NORMAL("normal"),
    WAITING("waiting"),
    DOWNLOGING("downloading"),
    PAUSEING("pause"),
    COMPLETED("completed"),
    ERROR("error");

    private final String name;

    DownloadStateNew(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
