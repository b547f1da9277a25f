package com.dravadex.yunduoketang.view.typeEnum;

/**
 * 录播视频下载状态。name 是保存在数据库中的值，desc 是界面上显示的文字。
 * The names are the same as those of DownloadStateNew, so a state written with one enum reads
 * back with the other.
 */
public enum DownloadState {
    NORMAL("normal", "未下载"),
    WAITING("waiting", "等待中"),
    DOWNLOGING("downloading", "下载中"),
    PAUSEING("pause", "已暂停"),
    COMPLETED("completed", "已完成"),
    ERROR("error", "下载失败");

    private final String name;
    private final String desc;

    DownloadState(String name, String desc) {
        this.name = name;
        this.desc = desc;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Looks the state up by its stored name, ignoring case. An unknown or null name gives NORMAL.
     */
    public static DownloadState getTypeEnumByName(String name) {
        if (name != null) {
            for (DownloadState state : values()) {
                if (state.name.equalsIgnoreCase(name)) {
                    return state;
                }
            }
        }
        return NORMAL;
    }
}
