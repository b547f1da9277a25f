package com.dravadex.yunduoketang.view.typeEnum;

/**
 * 直播服务商；name 是接口返回的 liveCompanyType / liveType 值
 */
public enum LiveCompanyTypeEnum {
    //百家云
    Live_Company_TYPE_BJY("bjy"),
    //展示互动（Gensee）
    LIVE_COMPANY_TYPE_ZS("zs"),
    //欢拓
    LIVE_COMPANY_TYPE_HT("ht"),
    //保利威视
    LIVE_COMPANY_TYPE_BLVS("blvs"),
    //天空云
    LIVE_COMPANY_TYPE_TKY("tky"),
    //CC
    LIVE_COMPANY_TYPE_CC("cc"),
    //其它
    LIVE_COMPANY_TYPE_OTHER("other");

    private final String name;

    LiveCompanyTypeEnum(String name) {
        this.name = name;
    }

    /**
     * Matches ignoring case, first match wins. An unknown or null name gives
     * LIVE_COMPANY_TYPE_OTHER, so callers can switch on the result.
     */
    public static LiveCompanyTypeEnum getTypeEnumByName(String name) {
        if (name != null) {
            for (LiveCompanyTypeEnum type : values()) {
                if (type.name.equalsIgnoreCase(name)) {
                    return type;
                }
            }
        }
        return LIVE_COMPANY_TYPE_OTHER;
    }
}
