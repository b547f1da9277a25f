/*
 * Backs PushCommentsActivity, where a course comment is written: it loads the teachers to choose
 * from, the rating dimensions, and the comment list fetched with myCommentFlag 1, and it submits
 * the comment. Each method builds a request from BasicBean, sends it without cache, and parses the
 * reply into a bean. The data then goes to an activity callback, or else the server's msg is shown
 * as a toast. A successful submit posts events on the default EventBus and closes the activity.
 */
package com.rendanor.app.view.activity.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.rendanor.app.view.activity.PushCommentsActivity;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.net.subsciber.YunduoProgressSubscriber;
import com.dravadex.yunduoketang.util.CheckUtil;
import com.dravadex.yunduoketang.util.JsonUtil;
import com.dravadex.yunduoketang.util.Setting;
import com.dravadex.yunduoketang.view.bean.CommentRatingBarBean;
import com.dravadex.yunduoketang.view.bean.CommentSelectTeacherBean;
import com.dravadex.yunduoketang.view.bean.CourseCommetnsBean;
import com.dravadex.yunduoketang.view.event.CommentSuccessEvent;
import com.dravadex.yunduoketang.view.event.CourseStateChangeEvent;

import org.greenrobot.eventbus.EventBus;

public class EditCommentActivityPrenter {

    private NetManager mNetManager;
    private PushCommentsActivity activity;

    public EditCommentActivityPrenter(NetManager mNetManager, Context context) {
        this.mNetManager = mNetManager;
        // The context must be a PushCommentsActivity or this cast throws ClassCastException; the
        // activity also serves as the context for Setting and for the requests.
        activity = (PushCommentsActivity) context;
    }

    public void getHttpTeacherData(int classTypeId) {
        // A classTypeId of -1 skips the request entirely, so setTeacherData is not called.
        if (classTypeId == -1) {
            return;
        }
        final JsonObject object = BasicBean.newInstance(activity);
        object.addProperty("classTypeId", classTypeId);
        object.addProperty("userId", Setting.getInstance(activity).getUserId());
        mNetManager.getApiData("teacher/getMeetClassTeacher", object, CacheMode.NO_CACHE).subscribe(new YunduoProgressSubscriber<Response<String>>(activity) {
            @Override
            protected void onHandleSuccess(Response<String> response) {

                CommentSelectTeacherBean commentSelectTeacherBean = JsonUtil.json2Bean(response.body(), new TypeToken<CommentSelectTeacherBean>() {
                });
                // An empty bean or a non-zero flag ends here; the toast appears only when a bean
                // was parsed, and a null bean shows nothing.
                if (!CheckUtil.isNotEmpty(commentSelectTeacherBean)  || commentSelectTeacherBean.getFlag() != 0) {
                    if (commentSelectTeacherBean != null)
                        ToastUtils.showShort(commentSelectTeacherBean.getMsg());
                    return;
                }
                // Teacher data reaches the activity only when non-empty; otherwise the activity is
                // left as it was.
                if (CheckUtil.isNotEmpty(commentSelectTeacherBean.getData()))
                    activity.setTeacherData(commentSelectTeacherBean.getData());
            }
        });
    }

    //课程评论
    public void pushCommentData(int commentId, int classTypeId, String teacherId, String comment, int hideUser, int avgScore, String commentDetailStr) {
        // commentId 0 and an empty or null teacherId are left out of the body, so commentId 0 with
        // teacherId "" sends only classTypeId, comment, userId, hideUser, avgscore and
        // commentDetailStr beyond the base fields. avgScore goes out under the lowercase key
        // avgscore.
        JsonObject jsonObject = BasicBean.newInstance(activity);
        if (commentId != 0) {
            jsonObject.addProperty("commentId", commentId);
        }
        if (!TextUtils.isEmpty(teacherId))
            jsonObject.addProperty("teacherId", teacherId);
        jsonObject.addProperty("classTypeId", classTypeId);
        jsonObject.addProperty("comment", comment);
        jsonObject.addProperty("userId", Setting.getInstance(activity).getUserId());
        jsonObject.addProperty("hideUser", hideUser);
        jsonObject.addProperty("avgscore", avgScore);
        jsonObject.addProperty("commentDetailStr", commentDetailStr);

        mNetManager.getApiData("course/addOrUpadteCourseComment", jsonObject, CacheMode.NO_CACHE).subscribe(new YunduoProgressSubscriber<Response<String>>(activity) {
            @Override
            protected void onHandleSuccess(Response<String> response) {
                JsonObject pushCommentResultBean = JsonUtil.json2Bean(response.body(), new TypeToken<JsonObject>() {
                });
                // Success needs both a parsed object and flag 0; a null object shows nothing.
                if (CheckUtil.isNotEmpty(pushCommentResultBean) && pushCommentResultBean.get("flag").getAsInt() == 0) {
                    ToastUtils.showShort("发布成功");
                    //课程评论成功需要刷新课程状态
                    EventBus.getDefault().post(new CourseStateChangeEvent());

                    // Both events go out before finish closes the screen.
                    EventBus.getDefault().post(new CommentSuccessEvent(0));
                    activity.finish();
                } else if (pushCommentResultBean != null)
                    ToastUtils.showShort(pushCommentResultBean.get("msg").getAsString());
            }
        });
    }

    /**
     * Requests the rating dimensions with only the base fields; initRatingBarGroup runs only for a
     * non-empty list with at least one entry.
     */
    public void getHttpCourseCommentDimension() {
        JsonObject jsonObject = BasicBean.newInstance(activity);
        mNetManager.getApiData("course/getCourseCommentDimension", jsonObject, CacheMode.NO_CACHE).subscribe(new YunduoProgressSubscriber<Response<String>>(activity) {
            @Override
            protected void onHandleSuccess(Response<String> response) {
                CommentRatingBarBean commentRatingBarBean = JsonUtil.json2Bean(response.body(), new TypeToken<CommentRatingBarBean>() {
                });
                if (!CheckUtil.isNotEmpty(commentRatingBarBean) || commentRatingBarBean.getFlag() != 0) {
                    if (commentRatingBarBean != null)
                        ToastUtils.showShort(commentRatingBarBean.getMsg());
                    return;
                }
                if (CheckUtil.isNotEmpty(commentRatingBarBean.getData()) && commentRatingBarBean.getData().size() > 0)
                    activity.initRatingBarGroup(commentRatingBarBean.getData());
            }
        });
    }

    /**
     * Always asks for the first batch with firstIndex 0 and myCommentFlag 1, and hands a flag-0
     * result to getCommData; on failure it toasts the server msg when a bean exists.
     */
    public void getHttpCourseCommentsData(int classTypeId) {
        JsonObject jsonObject = BasicBean.newInstance(activity);
        jsonObject.addProperty("classTypeId", classTypeId);
        jsonObject.addProperty("userId", Setting.getInstance(activity).getUserId());
        jsonObject.addProperty("firstIndex", 0);
        jsonObject.addProperty("myCommentFlag", 1);
        mNetManager.getApiData("course/getCourseComments", jsonObject, CacheMode.NO_CACHE).subscribe(new YunduoProgressSubscriber<Response<String>>(activity) {
            @Override
            protected void onHandleSuccess(Response<String> response) {
                CourseCommetnsBean courseCommetnsBean = JsonUtil.json2Bean(response.body(), new TypeToken<CourseCommetnsBean>() {
                });
                if (!CheckUtil.isNotEmpty(courseCommetnsBean) || courseCommetnsBean.getFlag() != 0) {
                    if (courseCommetnsBean != null)
                        ToastUtils.showShort(courseCommetnsBean.getMsg());
                    return;
                }
                activity.getCommData(courseCommetnsBean);
            }
        });
    }

}
