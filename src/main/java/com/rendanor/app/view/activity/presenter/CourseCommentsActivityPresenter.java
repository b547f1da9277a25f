/*
 * Fetches one batch of a course type's comments for CourseCommentsActivity and hands the parsed
 * result back to it. The presenter keeps the NetManager and activity given at construction, and
 * each getHttpData call builds a base request from BasicBean, adds its fields, and delivers a
 * non-empty reply to the activity's getCommentData.
 */
package com.rendanor.app.view.activity.presenter;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.rendanor.app.view.activity.CourseCommentsActivity;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.net.subsciber.YunduoProgressSubscriber;
import com.dravadex.yunduoketang.util.CheckUtil;
import com.dravadex.yunduoketang.util.JsonUtil;
import com.dravadex.yunduoketang.util.Setting;
import com.dravadex.yunduoketang.view.bean.CourseCommetnsBean;

public class CourseCommentsActivityPresenter {

    private NetManager mNetManager;
    private CourseCommentsActivity activity;

    public CourseCommentsActivityPresenter(NetManager mNetManager, Context context) {
        this.mNetManager = mNetManager;
        // The context must be a CourseCommentsActivity; any other context makes this cast throw
        // ClassCastException.
        activity = (CourseCommentsActivity) context;
    }

    /**
     * Sends classTypeId, the stored user id and firstIndex with CacheMode.NO_CACHE, so each call
     * goes to the network instead of reusing a cached reply.
     */
    public void getHttpData(int classTypeId, int comId, int firstIndex) {
        final JsonObject object = BasicBean.newInstance(activity);
        object.addProperty("classTypeId", classTypeId);
        object.addProperty("userId", Setting.getInstance(activity).getUserId());
        object.addProperty("firstIndex", firstIndex);
        mNetManager.getApiData("course/getCourseComments", object,
                CacheMode.NO_CACHE).subscribe(new YunduoProgressSubscriber<Response<String>>(activity) {
            @Override
            protected void onHandleSuccess(Response<String> response) {
                CourseCommetnsBean courseCommetnsBean = JsonUtil.json2Bean(response.body(), new TypeToken<CourseCommetnsBean>() {
                });
                // The response flag is not checked here: any non-empty parsed bean goes to the
                // activity, and an empty one is dropped without a message.
                if (CheckUtil.isNotEmpty(courseCommetnsBean)) {
                    activity.getCommentData(courseCommetnsBean);
                }
            }
        });

    }
}
