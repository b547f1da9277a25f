// Stand-in for the Gensee live-room / VOD SDK (not available here): written from the app's calls.
package com.gensee.common;

/** Global SDK settings. */
public class GenseeConfig {
    /** Whether recordings deliver chat messages to the player listener. */
    public static boolean isNeedChatMsg = false;

    public static String getSDKVersion() {
        return "stand-in (service not available)";
    }
}
