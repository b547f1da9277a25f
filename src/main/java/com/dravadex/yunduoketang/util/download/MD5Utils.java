package com.dravadex.yunduoketang.util.download;

import com.dravadex.yunduoketang.util.MD5;

/**
 * MD5 keys for cache and download names.
 */
public class MD5Utils {

    private MD5Utils() {
    }

    /**
     * The lowercase hex MD5 of the string.
     */
    public static String getMD5(String text) {
        return MD5.md5(text);
    }
}
