package com.dravadex.yunduoketang.view.typeEnum;

/**
 * 录播视频的存储方；name 是接口返回的 storageType 值
 */
public enum VideoStorageTypeEnum {
    //CC视频
    VIDEO_STORAGE_TYPE_CC("cc"),
    //保利威视
    VIDEO_STORAGE_TYPE_BLVS("blvs"),
    //百家云
    VIDEO_STORAGE_TYPE_BJY("bjy"),
    //SCORM 课件
    VIDEO_STORAGE_TYPE_SCORM("scorm"),
    //其它（网页播放）
    VIDEO_STORAGE_TYPE_OTHER("other");

    private final String name;

    VideoStorageTypeEnum(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Matches ignoring case. An unknown or null storage type gives VIDEO_STORAGE_TYPE_OTHER, so
     * callers can switch on the result.
     */
    public static VideoStorageTypeEnum getTypeEnumByName(String name) {
        if (name != null) {
            for (VideoStorageTypeEnum type : values()) {
                if (type.name.equalsIgnoreCase(name)) {
                    return type;
                }
            }
        }
        return VIDEO_STORAGE_TYPE_OTHER;
    }
}
