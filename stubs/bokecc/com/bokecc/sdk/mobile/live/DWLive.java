// Stand-in for the CC live SDK (com.bokecc.sdk, not available here): written from the app's calls.
package com.bokecc.sdk.mobile.live;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.LoginInfo;

/** Live-room entry point. The CC live service is not available here, so every login fails. */
public class DWLive {

    private static final DWLive INSTANCE = new DWLive();

    private DWLiveLoginListener loginListener;
    private LoginInfo loginInfo;

    private DWLive() {
    }

    public static DWLive getInstance() {
        return INSTANCE;
    }

    public void setDWLiveLoginParams(DWLiveLoginListener listener, LoginInfo info) {
        this.loginListener = listener;
        this.loginInfo = info;
    }

    /** Answers the listener set before with onException: the live service cannot be reached. */
    public void startLogin() {
        if (loginListener != null) {
            loginListener.onException(new DWLiveException("CC live is not available here"));
        }
    }
}
