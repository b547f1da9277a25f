package com.dravadex.yunduoketang.view.typeEnum;

/**
 * 课程表中课程的授课方式；name 是接口返回的 type 值
 */
public enum CourseTypeEnum {
    //直播
    TEACH_METHOD_LIVE("live"),
    //面授
    TEACH_METHOD_MEET("face");

    private final String name;

    CourseTypeEnum(String name) {
        this.name = name;
    }

    /**
     * Matches the type ignoring case, by its code or by the constant's own name. Returns null for
     * any other type, so such lessons open the course detail page.
     */
    public static CourseTypeEnum getTypeEnumByName(String name) {
        if (name != null) {
            for (CourseTypeEnum type : values()) {
                if (type.name.equalsIgnoreCase(name) || type.name().equalsIgnoreCase(name)) {
                    return type;
                }
            }
        }
        return null;
    }
}
