// Stand-in for the Gensee live-room / VOD SDK (not available here): written from the app's calls.
package com.gensee.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.gensee.entity.InitParam;

/**
 * Resolves a room from its site and number before joining. The Gensee service cannot be reached
 * here, so a well-formed request ends in onErr(ERR_NETWORK) on the main thread; a malformed one
 * gets the matching parameter error.
 */
public class RtComp {
    public static final int ERR_DOMAIN = -100;
    public static final int ERR_NETWORK = -104;
    public static final int ERR_SERVICE_TYPE = -106;
    public static final int ERR_PARAM = -107;

    public interface Callback {
        void onInited(String rtParam);

        void onErr(int errCode);
    }

    private final Context context;
    private final Callback callback;
    private final Handler main = new Handler(Looper.getMainLooper());

    public RtComp(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void initWithGensee(InitParam param) {
        final int code;
        if (param == null || TextUtils.isEmpty(param.getNumber())) {
            code = ERR_PARAM;
        } else if (TextUtils.isEmpty(param.getDomain())) {
            code = ERR_DOMAIN;
        } else if (param.getServiceType() == null) {
            code = ERR_SERVICE_TYPE;
        } else {
            code = ERR_NETWORK;
        }
        main.post(() -> {
            if (callback != null) {
                callback.onErr(code);
            }
        });
    }
}
