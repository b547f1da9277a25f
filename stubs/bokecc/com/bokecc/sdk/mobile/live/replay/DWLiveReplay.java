// Stand-in for the CC live SDK (com.bokecc.sdk, not available here): written from the app's calls.
package com.bokecc.sdk.mobile.live.replay;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayLoginInfo;

/** Replay entry point. The CC replay service is not available here, so every login fails. */
public class DWLiveReplay {

    private static final DWLiveReplay INSTANCE = new DWLiveReplay();

    private DWLiveReplayLoginListener loginListener;
    private ReplayLoginInfo loginInfo;

    private DWLiveReplay() {
    }

    public static DWLiveReplay getInstance() {
        return INSTANCE;
    }

    public void setLoginParams(DWLiveReplayLoginListener listener, ReplayLoginInfo info) {
        this.loginListener = listener;
        this.loginInfo = info;
    }

    /** Answers the listener set before with onException: the replay service cannot be reached. */
    public void startLogin() {
        if (loginListener != null) {
            loginListener.onException(new DWLiveException("CC replay is not available here"));
        }
    }
}
