/*
 * Renews an expired token and replays the request. After the chain returns, a POST response whose
 * JSON flag is 100 triggers a synchronous token fetch through NetManager. If that reply's flag is
 * 0, the new token is saved in Setting. intercept then rebuilds the original JSON body with the
 * new token and returns the response of NetManager.getDataAgain instead. Any other outcome returns
 * the first response.
 */
package com.dravadex.yunduoketang.net.interceptor;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.response.YunduoApiResult;
import com.dravadex.yunduoketang.net.response.bean.BaseYunduoApi;
import com.dravadex.yunduoketang.util.CheckUtil;
import com.dravadex.yunduoketang.util.JsonUtil;
import com.dravadex.yunduoketang.util.Setting;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

/**
 * 用于校验接口是否过期的拦截器
 */
public class TokenOutTimeInterceptor extends BaseInterceptor {
    public static final String TAG = "TokenOutTimeInterceptor.java";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        if (!isGreen(request)) {
            String responseData = getResponseData(response);
            boolean isTokenOut = checkTokenOutTime(request.method(), responseData);
            //重新请求接口数据
            if (isTokenOut) {
                // The request body is copied into a buffer to recover its JSON. addProperty then
                // replaces any existing token field rather than adding a second one.
                RequestBody body = request.body();
                Buffer buff = new Buffer();
                body.writeTo(buff);
                JsonObject jsonObject = JsonUtil.json2Bean(buff.readUtf8(), new TypeToken<JsonObject>() {
                });

                //设置新的Token,之前的token已经过期
                jsonObject.addProperty("token", Setting.getInstance(YunApplation.context).getToken());
                response = NetManager.getDataAgain(request.url().toString(), jsonObject);
            }
        }
        return response;
    }

    /**
     * 判断接口数据是否是过期
     *
     * @return true数据过期
     */
    private boolean checkTokenOutTime(String method, String responseData) {
        // A successful refresh stores the new token before returning true, so the caller can read
        // it back from Setting. The outer catch turns any failure of the refresh call or its
        // parsing into false, which keeps the original response.
        try {

            if (!"POST".equalsIgnoreCase(method))
                return false;
            if (!CheckUtil.isNotEmpty(responseData))
                return false;

            BaseYunduoApi baseYunduoApi = null;
            try {
                baseYunduoApi = JsonUtil.json2Bean(responseData, new TypeToken<BaseYunduoApi>() {
                });
            } catch (Exception e) {
            }
            if (CheckUtil.isEmpty(baseYunduoApi))
                return false;
            // Example: a first response with flag 100 and a refresh reply with flag 0 gives true.
            // Flag 100 with a refresh flag of 1 gives false, and so does a first response with
            // flag 0.
            if (baseYunduoApi.getFlag() == 100) {
                Response response = NetManager.getSyncUserToken();
                YunduoApiResult<String> result = JsonUtil.json2Bean(response.body().string(), new TypeToken<YunduoApiResult<String>>() {
                });
                if (result.getFlag() == 0) {
                    Setting.getInstance(YunApplation.context).setToken(result.getData());
                    return true;
                }
            }
        } catch (Exception e) {

        }
        return false;
    }
}
