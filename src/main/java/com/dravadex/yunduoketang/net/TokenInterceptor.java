/*
 * An OkHttp interceptor whose intercept hands each request on unchanged, plus a private helper
 * that asks the server for a user token for a MainActivity. On a success flag the helper saves the
 * token in Setting and opens the guide screen; on any other flag it shows the server's message.
 */
package com.dravadex.yunduoketang.net;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.rendanor.app.view.activity.GuideActivity;
import com.rendanor.app.view.activity.MainActivity;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.net.response.YunduoApiResult;
import com.dravadex.yunduoketang.net.subsciber.BaseSubscriber;
import com.dravadex.yunduoketang.util.JsonUtil;
import com.dravadex.yunduoketang.util.Setting;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class TokenInterceptor implements Interceptor {

    public static final String TAG = "TokenInterceptor.java";

    @Override
    public Response intercept(Chain chain) throws IOException {
        // request.body() only reads the body; the request goes on unchanged and the next link's
        // response is returned as is.
        Request request = chain.request();
        request.body();
        return chain.proceed(request);
    }

    /**
     * 获取 Token
     */
    private void getUserToken(final MainActivity activity){
        // Builds the same body as NetManager.getSyncUserToken, but sends it asynchronously through
        // the activity's NetManager, network first with cache fallback.
        JsonObject basicBean = BasicBean.newInstance(activity);
        basicBean.addProperty("companyId", Setting.getInstance(activity).getCompanyId());
        if (Setting.getInstance(activity).getUserId() != -1){
            basicBean.addProperty("userId", Setting.getInstance(activity).getUserId());
            basicBean.addProperty("sign", Setting.getInstance().getTokenSign());
        }
        // getApiData delivers on the main thread, so onHandleSuccess can touch the activity
        // directly.
        activity.getMNetManager().getApiDataFirstNet("company/getUserToken", basicBean).subscribe(new BaseSubscriber<com.lzy.okgo.model.Response<String>>() {
            @Override
            protected void onHandleSuccess(com.lzy.okgo.model.Response<String> stringResponse) {
                // The body is parsed as a YunduoApiResult holding a String; the raw type kept here
                // is why the data needs a cast below.
                YunduoApiResult apiResult = JsonUtil.json2Bean(stringResponse.body(), new TypeToken<YunduoApiResult<String>>() {
                });
                // Flag 0 means success: the token is stored in Setting and only then is
                // GuideActivity started; any other flag shows the server's message instead.
                if (apiResult.getFlag() == NetMessageUtil.FLAG_SUCCEE){
                    String token = (String) apiResult.getData();
                    Setting.getInstance(activity).setToken(token);
                    GuideActivity.startActivity(activity);
                }else {
                    activity.noticeError(apiResult.getMsg());
                }
            }
        });
    }
}
