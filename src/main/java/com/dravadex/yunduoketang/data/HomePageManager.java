package com.dravadex.yunduoketang.data;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.Response;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.net.response.YunduoApiResult;
import com.dravadex.yunduoketang.net.response.bean.MainPageBean;
import com.dravadex.yunduoketang.util.JsonUtil;
import com.dravadex.yunduoketang.util.Setting;

import javax.inject.Inject;

import io.reactivex.Observable;

/**
 * Loads the home page (company/indexNew): banners, headlines, recommended and VIP courses and the
 * other sections, for the current school and, when one is chosen, question-bank subject. The
 * network is asked first; the cached page is used when the request fails.
 */
public class HomePageManager {

    public static final String URL_MAIN_PAGE = "company/indexNew";

    private final NetManager mNetManager;

    @Inject
    public HomePageManager(NetManager netManager) {
        this.mNetManager = netManager;
    }

    /**
     * Asks for the home page. token and schoolId always go with it, userId only when someone is
     * logged in and subjectId only when it is above 0.
     */
    public Observable<Response<String>> queryMainPage(Context context, int subjectId) {
        JsonObject params = BasicBean.newInstance(context);
        Setting setting = Setting.getInstance(context);
        params.addProperty("token", setting.getToken());
        params.addProperty("schoolId", setting.getSchoolId());
        if (setting.getUserId() != -1) {
            params.addProperty("userId", setting.getUserId());
        }
        if (subjectId > 0) {
            params.addProperty("subjectId", subjectId);
        }
        return mNetManager.getApiDataFirstNet(URL_MAIN_PAGE, params);
    }

    /**
     * Parses a response body; null for a body that does not parse.
     */
    public YunduoApiResult<MainPageBean> parse(String body) {
        try {
            return JsonUtil.json2Bean(body, new TypeToken<YunduoApiResult<MainPageBean>>() {
            });
        } catch (Exception e) {
            return null;
        }
    }
}
