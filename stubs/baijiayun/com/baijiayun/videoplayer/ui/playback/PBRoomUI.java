// Stand-in for the BaijiaYun live/playback SDK (com.baijiayun, not available here): written from the app's calls.
package com.baijiayun.videoplayer.ui.playback;

import android.content.Context;

/** Playback-room entry with the SDK's own screens. The playback service is not available here. */
public class PBRoomUI {

    private PBRoomUI() {
    }

    /** Answers the listener with onEnterPBRoomFailed at once: no playback room can be entered here. */
    public static void enterPBRoom(Context context, String roomId, String token, String sessionId,
                                   OnEnterPBRoomFailedListener listener) {
        if (listener != null) {
            listener.onEnterPBRoomFailed("BaijiaYun playback is not available here");
        }
    }

    /** Reports why a playback room could not be entered. */
    public interface OnEnterPBRoomFailedListener {
        void onEnterPBRoomFailed(String error);
    }
}
