// Stand-in for the Umeng share SDK (not available here): written from the app's calls.
package com.umeng.socialize;

/** Keys and file-provider authorities of the share platforms, kept as set. */
public class PlatformConfig {
    private static String weixinAppId;
    private static String weixinAppSecret;
    private static String qqZoneAppId;
    private static String qqZoneAppKey;
    private static String wxFileProvider;
    private static String qqFileProvider;

    private PlatformConfig() {
    }

    public static void setWeixin(String appId, String appSecret) {
        weixinAppId = appId;
        weixinAppSecret = appSecret;
    }

    public static void setQQZone(String appId, String appKey) {
        qqZoneAppId = appId;
        qqZoneAppKey = appKey;
    }

    public static void setWXFileProvider(String authority) {
        wxFileProvider = authority;
    }

    public static void setQQFileProvider(String authority) {
        qqFileProvider = authority;
    }
}
