// Stand-in for the Gensee live-room / VOD SDK (not available here): written from the app's calls.
package com.gensee.vod;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.gensee.entity.ChatMsg;
import com.gensee.entity.InitParam;
import com.gensee.entity.QAMsg;
import com.gensee.entity.VodObject;
import com.gensee.taskret.OnTaskRet;

import java.util.Collections;
import java.util.List;

/**
 * Looks up recordings on a Gensee site. The service is not reachable here: getVodObject reports
 * onVodErr (ERR_NETWORK, or ERR_PARAM for a request without site or number) and chat history is
 * empty. Results are posted to the main thread.
 */
public class VodSite {
    public static final int ERR_PARAM = -107;
    public static final int ERR_NETWORK = -104;

    public interface OnVodListener {
        void onVodObject(String vodId);

        void onVodErr(int errCode);

        void onVodDetail(VodObject vodObject);

        void onChatHistory(String vodId, List<ChatMsg> list, int pageIndex, boolean more);

        void onQaHistory(String vodId, List<QAMsg> list, int pageIndex, boolean more);
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final Context context;
    private OnVodListener listener;

    /** One-time SDK set-up; it reports that the service is not available. */
    public static void init(Context context, OnTaskRet ret) {
        if (ret != null) {
            MAIN.post(() -> ret.onTaskRet(false, ERR_NETWORK, "vod service not available"));
        }
    }

    public VodSite(Context context) {
        this.context = context;
    }

    public void setVodListener(OnVodListener listener) {
        this.listener = listener;
    }

    public void getVodObject(InitParam param) {
        final int code = param == null || TextUtils.isEmpty(param.getDomain()) || TextUtils.isEmpty(param.getNumber())
                ? ERR_PARAM : ERR_NETWORK;
        MAIN.post(() -> {
            if (listener != null) {
                listener.onVodErr(code);
            }
        });
    }

    public void getChatHistory(String vodId) {
        MAIN.post(() -> {
            if (listener != null) {
                listener.onChatHistory(vodId, Collections.<ChatMsg>emptyList(), 0, false);
            }
        });
    }
}
