/*
 * Drives the course package detail screen: it loads a package, adds or removes it from the user's
 * favorites, and starts a purchase, either as a zero-price order or by opening PayNewActivity. The
 * view is attached with takeView and cleared with dropView. Each subscriber is built with mView as
 * it is at call time, so requests belong after takeView, and each callback returns early once
 * mView is null. Requests are built from BasicBean plus the token, user id and other values read
 * from Setting through the application context. A successful zero-price order calls getOnlineData
 * again to refresh the screen.
 */
package com.rendanor.app.view.activity.presenter;

import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.rendanor.app.view.activity.PayNewActivity;
import com.rendanor.app.view.activity.coursePackage.CoursePackageDetailConstract;
import com.rendanor.app.view.activity.login.LoginActivity;
import com.dravadex.yunduoketang.Common;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.net.response.YunduoApiResult;
import com.dravadex.yunduoketang.net.response.bean.CoursePackageNewBean;
import com.dravadex.yunduoketang.net.subsciber.YunduoProgressSubscriber;
import com.dravadex.yunduoketang.util.CheckUtil;
import com.dravadex.yunduoketang.util.JsonUtil;
import com.dravadex.yunduoketang.util.Setting;

import javax.inject.Inject;

public class CoursePackagePresenter implements CoursePackageDetailConstract.Presenter {

    private CoursePackageDetailConstract.View mView;
    private NetManager mNetManager;

    @Inject
    CoursePackagePresenter(NetManager netManager) {
        mNetManager = netManager;
    }

    /**
     * Requests the detail for the package id through getApiDataFirstNet, sending it with the user
     * id, student id, token and school id kept in Setting.
     */
    public void getOnlineData(final int id) {
        JsonObject jsonObject = BasicBean.newInstance(YunApplation.context);
        jsonObject.addProperty("classPackageId", id);
        jsonObject.addProperty("userId", Setting.getInstance(YunApplation.context).getUserId());
        jsonObject.addProperty("stuId", Setting.getInstance(YunApplation.context).getStuId());
        jsonObject.addProperty("token", Setting.getInstance(YunApplation.context).getToken());
        jsonObject.addProperty("schoolId", Setting.getInstance(YunApplation.context).getSchoolId());
        mNetManager.getApiDataFirstNet("coursePackage/classPackageDetail",
                jsonObject).subscribe(new YunduoProgressSubscriber<Response<String>>(mView) {
            @Override
            protected void onHandleSuccess(Response<String> response) {
                YunduoApiResult<CoursePackageNewBean> resultNewBean = JsonUtil.json2Bean(response.body(),
                        new TypeToken<YunduoApiResult<CoursePackageNewBean>>() {
                        });
                // Parsing happens before this check; a null view means dropView already ran, and
                // the result is discarded.
                if (mView == null) {
                    return;
                }
                // A flag of 0 takes the success branch; any other flag shows the server's msg
                // instead.
                if (resultNewBean.getFlag() == 0) {
                    CoursePackageNewBean bean = resultNewBean.getData();
                    // update receives the bean before the delFlag check, so the view gets it even
                    // when delFlag is 1.
                    mView.update(bean);
                    // delFlag 1 on a non-empty bean shows its description and closes the screen;
                    // otherwise, including when the bean is empty, fillData gets it.
                    if (CheckUtil.isNotEmpty(bean) && bean.getDelFlag() == 1) {
                        mView.noticeError(bean.getDescription());
                        mView.finishActivity();
                    } else {
                        mView.fillData(bean);
                    }
                } else {
                    mView.noticeError(resultNewBean.getMsg());
                }
            }
        });
    }

    /**
     * Removes the package from favorites. The id is wrapped in a one-element JSON array under
     * cpId, so id 12 is sent as cpId [12], while collClassPackage sends cpId as a plain number.
     */
    public void delCollClassPackage(int id, final CoursePackageNewBean bean) {
        JsonArray ja = new JsonArray();
        ja.add(id);
        JsonObject jsonObject = BasicBean.newInstance(YunApplation.context);
        jsonObject.addProperty("token", Setting.getInstance(YunApplation.context).getToken());
        jsonObject.addProperty("userId", Setting.getInstance(YunApplation.context).getUserId());
        jsonObject.add("cpId", ja);
        mNetManager.getApiDataFirstNet("coursePackage/delCollClassPackage", jsonObject)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(mView) {
                    @Override
                    protected void onHandleSuccess(Response<String> response) {
                        JsonObject resultResponse = JsonUtil.json2Bean(response.body(), new TypeToken<JsonObject>() {
                        });
                        if (mView == null) {
                            return;
                        }
                        if (resultResponse.get("flag").getAsInt() == 0) {
                            mView.noticeError("取消收藏成功");
                            // The caller's bean is changed in place so its hasColl value matches
                            // the server before updateCollection(false) refreshes the view.
                            bean.setHasColl(0);
                            mView.updateCollection(false);
                        } else {
                            mView.noticeError(resultResponse.get("msg").getAsString());
                        }
                    }
                });
    }

    /**
     * Adds the package to favorites with a no-cache post; on flag 0 it sets hasColl to 1 on the
     * given bean and calls updateCollection(true), mirroring delCollClassPackage.
     */
    public void collClassPackage(int id, final CoursePackageNewBean bean) {
        JsonObject jsonObject = BasicBean.newInstance(YunApplation.context);
        jsonObject.addProperty("token", Setting.getInstance(YunApplation.context).getToken());
        jsonObject.addProperty("userId", Setting.getInstance(YunApplation.context).getUserId());
        jsonObject.addProperty("cpId", id);
        mNetManager.postApiDataNoCache("coursePackage/collClassPackage", jsonObject)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(mView) {
                    @Override
                    protected void onHandleSuccess(Response<String> response) {
                        JsonObject resultResponse = JsonUtil.json2Bean(response.body(), new TypeToken<JsonObject>() {
                        });
                        if (mView == null) {
                            return;
                        }
                        if (resultResponse.get("flag").getAsInt() == 0) {
                            mView.noticeError("收藏成功");
                            bean.setHasColl(1);
                            mView.updateCollection(true);
                        } else {
                            mView.noticeError(resultResponse.get("msg").getAsString());
                        }
                    }
                });
    }

    @Override
    public void takeView(CoursePackageDetailConstract.View view) {
        mView = view;
    }

    @Override
    public void dropView() {
        mView = null;
    }

    /**
     * Opens the login screen and stops when no user is stored, and does nothing for a null bean. A
     * realPrice of 0 places a free order at once; any other price opens PayNewActivity with comId
     * as a string and the package id under PAY_KEY_PACKAGEID.
     */
    public void buy(CoursePackageNewBean bean, Context context) {
        if (isNotLogin(context)) {
            return;
        }
        if (bean != null) {
            if (bean.getRealPrice() == 0) {
                // Stage id 0 keeps stageId out of the request, so comId 5 and id 12 send comId 5,
                // packageId 12 and no stageId.
                this.buyZero(bean.getComId(), bean.getId(), 0);
            } else {
                Intent intent = new Intent(context, PayNewActivity.class);
                intent.putExtra("comId", bean.getComId() + "");
                intent.putExtra(Common.PAY_KEY_PACKAGEID, bean.getId());
                context.startActivity(intent);
            }
        }
    }

    /**
     * A stored user id of -1 starts LoginActivity and returns true so callers stop; any other id
     * returns false with no side effect.
     */
    public boolean isNotLogin(Context context) {
        if (Setting.getInstance(context).getUserId() == -1) {
            Intent intent = new Intent();
            intent.setClass(context, LoginActivity.class);
            context.startActivity(intent);
            return true;
        }
        return false;
    }

    /**
     * Places a zero-price order. packageId and stageId are sent only when above 0, so 0 or a
     * negative value leaves that field out.
     */
    public void buyZero(final int comId, final int packageId, int stageId) {
        JsonObject jsonObject = BasicBean.newInstance(YunApplation.context);
        jsonObject.addProperty("token", Setting.getInstance(YunApplation.context).getToken());
        jsonObject.addProperty("comId", comId);
        jsonObject.addProperty("userId", Setting.getInstance(YunApplation.context).getUserId());
        if (packageId > 0) {
            jsonObject.addProperty("packageId", packageId);
        }
        if (stageId > 0) {
            jsonObject.addProperty("stageId", stageId);
        }
        mNetManager.getApiData("payOrder/makeOrderZero", jsonObject, CacheMode.NO_CACHE)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(mView) {
                    @Override
                    protected void onHandleSuccess(Response<String> response) {
                        JsonObject resultResponse = JsonUtil.json2Bean(response.body(), new TypeToken<JsonObject>() {
                        });
                        if (mView == null) {
                            return;
                        }
                        if (resultResponse.get("flag").getAsInt() == 0) {
                            mView.noticeError("加入成功");
                            // Reloads the detail for packageId so the screen shows the state after
                            // joining.
                            getOnlineData(packageId);
                        } else {
                            mView.noticeError(resultResponse.get("msg").getAsString());
                        }
                    }
                });
    }
}
