/*
 * Checks each response in the OkHttp chain and, when its JSON body carries a flag of -2, asks the
 * main activity to show its exit dialog. intercept forwards the request first and then hands the
 * body text to checkTokenValided. The same response object is returned in every case.
 */
package com.dravadex.yunduoketang.net.interceptor;

import com.google.gson.reflect.TypeToken;
import com.rendanor.app.view.activity.MainActivity;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.net.response.bean.BaseYunduoApi;
import com.dravadex.yunduoketang.util.CheckUtil;
import com.dravadex.yunduoketang.util.JsonUtil;
import com.dravadex.yunduoketang.view.dialog.ConfirmDialog;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 检查响应中的登录状态，失效时弹出退出对话框
 */
public class NetLogInterceptor extends BaseInterceptor {
    public static final String TAG = "NetLogInterceptor.java";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        // Requests for which isGreen returns true skip the check, but their response is still
        // returned.
        if (!isGreen(request)) {
            checkTokenValided(getResponseData(response));
        }
        return response;
    }

    ConfirmDialog exitDialog;
    MainActivity mainActivity;

    /**
     * An empty body or one that fails to parse does nothing, because the parse exception is
     * swallowed and the null bean ends the check.
     */
    private void checkTokenValided(String responseData) {
        if (CheckUtil.isNotEmpty(responseData)) {
            BaseYunduoApi baseYunduoApi = null;
            try {
                baseYunduoApi = JsonUtil.json2Bean(responseData, new TypeToken<BaseYunduoApi>() {
                });
            } catch (Exception e) {
            }
            if (CheckUtil.isEmpty(baseYunduoApi))
                return;
            if (baseYunduoApi.getFlag() == -2) {
                final MainActivity activity = YunApplation.getMaiActivity();
                mainActivity = activity;
                if (CheckUtil.isNotEmpty(activity)) {
                    // intercept can run off the main thread, so the dialog call is posted to the
                    // activity's UI thread rather than made here; without an activity from
                    // YunApplation nothing is shown.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            activity.showExitDialog();
                        }
                    });

                }
            }
        }
    }
}
