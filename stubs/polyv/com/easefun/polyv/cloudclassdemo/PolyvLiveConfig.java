// Stand-in for the Polyv video SDK (com.easefun, not available here): written from the app's calls.
package com.easefun.polyv.cloudclassdemo;

import android.app.Application;
import android.content.Context;
import android.widget.Toast;

/**
 * Polyv live setup and room entry. init only stores the app credentials; the Polyv live service
 * is not available here, so entering a room shows a short "not available" message instead.
 */
public class PolyvLiveConfig {

    private static final PolyvLiveConfig INSTANCE = new PolyvLiveConfig();

    private Application application;
    private String appId;
    private String appSecret;

    private PolyvLiveConfig() {
    }

    public static PolyvLiveConfig getInstance() {
        return INSTANCE;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public void init(String appId, String appSecret) {
        this.appId = appId;
        this.appSecret = appSecret;
    }

    public void toPolyLivePlay(Context context, String userId, String channelId, boolean isPlayback,
                               String chatUserId, String nickName) {
        Toast.makeText(context, "Polyv live is not available here", Toast.LENGTH_SHORT).show();
    }
}
