// Stand-in for the BaijiaYun live/playback SDK (com.baijiayun, not available here): written from the app's calls.
package com.baijiayun.live.ui;

import android.content.Context;

import com.baijiayun.livecore.context.LPConstants;

/** Live-room entry with the SDK's own screens. The live service is not available here. */
public class LiveSDKWithUI {

    private static boolean speakQueuePlaceholderDisabled;

    private LiveSDKWithUI() {
    }

    public static void disableSpeakQueuePlaceholder() {
        speakQueuePlaceholderDisabled = true;
    }

    /** Answers the listener with onError at once: no room can be entered here. */
    public static void enterRoom(Context context, long roomId, String sign, LiveRoomUserModel user,
                                 LiveSDKEnterRoomListener listener) {
        if (listener != null) {
            listener.onError("BaijiaYun live is not available here");
        }
    }

    /** The user who enters a room. */
    public static class LiveRoomUserModel {

        private final String name;
        private final String avatar;
        private final String number;
        private final LPConstants.LPUserType type;

        public LiveRoomUserModel(String name, String avatar, String number, LPConstants.LPUserType type) {
            this.name = name;
            this.avatar = avatar;
            this.number = number;
            this.type = type;
        }
    }

    /** Reports why a room could not be entered. */
    public interface LiveSDKEnterRoomListener {
        void onError(String error);
    }
}
