// Stand-in for the Sobot customer-service chat SDK (not available here): written from the app's calls.
package com.sobot.chat;

import android.content.Context;

/**
 * Customer-service chat entry. No chat service is reached here: the channel set-up and exit are
 * accepted and do nothing, and there are never unread messages.
 */
public class SobotApi {
    private SobotApi() {
    }

    public static void initSobotChannel(Context context, String uid) {
    }

    public static void setNotificationFlag(Context context, boolean enabled, int smallIcon, int largeIcon) {
    }

    /** Always 0: no message ever arrives. */
    public static int getUnreadMsg(Context context, String uid) {
        return 0;
    }

    public static void exitSobotChat(Context context) {
    }
}
