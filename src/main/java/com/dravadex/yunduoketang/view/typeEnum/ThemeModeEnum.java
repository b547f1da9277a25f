package com.dravadex.yunduoketang.view.typeEnum;

/**
 * 首页、个人中心的模板样式。code 是接口（TemplateStyle）中的模板编号。
 * The theme colour (e.g. "themeBlue", "themeTwo...") is one setting of the whole app, so it is
 * shared by all modes; wrap belongs to each mode.
 */
public enum ThemeModeEnum {
    MODE_DEFAULT(0),
    MODE_ONE(1),
    MODE_TWO(2),
    MODE_THREE(3);

    private static String themeColor = "themeBlue";

    private final int code;
    private boolean wrap;

    ThemeModeEnum(int code) {
        this.code = code;
    }

    /**
     * Unknown codes give MODE_DEFAULT.
     */
    public static ThemeModeEnum getTypeEnumByCode(int code) {
        return getTypeEnumByCodeWithDeafultType(code, MODE_DEFAULT);
    }

    public static ThemeModeEnum getTypeEnumByCodeWithDeafultType(int code, ThemeModeEnum defaultType) {
        for (ThemeModeEnum mode : values()) {
            if (mode.code == code) {
                return mode;
            }
        }
        return defaultType;
    }

    public boolean isWrap() {
        return wrap;
    }

    public void setWrap(boolean wrap) {
        this.wrap = wrap;
    }

    public String getThemeColor() {
        return themeColor;
    }

    public void setThemeColor(String color) {
        if (color != null) {
            themeColor = color;
        }
    }
}
