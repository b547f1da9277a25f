// Stand-in for the BaijiaYun live/playback SDK (com.baijiayun, not available here): written from the app's calls.
package com.baijiayun;

/** Player SDK settings. */
public class BJYPlayerSDK {

    /** Private domain prefix used for playback requests; null for the default. */
    public static String CUSTOM_DOMAIN;
}
