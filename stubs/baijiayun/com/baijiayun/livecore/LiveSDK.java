// Stand-in for the BaijiaYun live/playback SDK (com.baijiayun, not available here): written from the app's calls.
package com.baijiayun.livecore;

/** Live SDK settings. */
public class LiveSDK {

    /** Private domain prefix used for live requests; null for the default. */
    public static String customEnvironmentPrefix;
}
