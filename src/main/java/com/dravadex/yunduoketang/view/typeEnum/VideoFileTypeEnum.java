package com.dravadex.yunduoketang.view.typeEnum;

/**
 * 课时文件类型；接口以 "test" 或 "tests" 表示测验
 */
public enum VideoFileTypeEnum {
    FILE_TYPE_TEST("test", "tests");

    private final String[] names;

    VideoFileTypeEnum(String... names) {
        this.names = names;
    }

    /**
     * Returns the type whose name matches ignoring case, or null for any other file type (video,
     * audio, doc...).
     */
    public static VideoFileTypeEnum getTypeEnumByName(String name) {
        if (name != null) {
            for (VideoFileTypeEnum type : values()) {
                for (String n : type.names) {
                    if (n.equalsIgnoreCase(name)) {
                        return type;
                    }
                }
            }
        }
        return null;
    }
}
