package com.dravadex.yunduoketang;

/** Build-wide settings of this app. */
public class Common {

    /** A private build is tied to one school and company (the ids below). */
    public static final boolean IS_PRIVATE = false;
    /** Develop builds let the developer screen set the API root. */
    public static final boolean IS_DEVELOP = true;
    public static final long PRIVATE_SCHOOL_ID = 0;
    public static final long PRIVATE_COMPANY_ID = 0;
    /** The company the app is bound to by its domain; 0 binds none. */
    public static final long COMPANY_DOMAIN_ID = 0;

    /** BaseEvent flag: the user changed school. */
    public static final int SCHOOL_CHANGED = 1001;

    public static final String PAY_KEY_PACKAGEID = "packageId";
    public static final String PAY_KEY_MEMBERID = "memberId";
    public static final String PAY_KEY_MEMBERTYPE = "memberType";
}
