// Stand-in for the CC live SDK (com.bokecc.sdk, not available here): written from the app's calls.
package com.bokecc.sdk.mobile.live.replay;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.Marquee;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;

/** Result of a replay login. */
public interface DWLiveReplayLoginListener {

    void onLogin(TemplateInfo templateInfo, Marquee marquee);

    void onException(DWLiveException e);
}
