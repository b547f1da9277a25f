/*
 * Drives a settings screen by fetching and changing the WX account binding, reading the
 * registration and contact configs, and requesting account log-off. Each method builds request
 * parameters from the stored user id, token and school id and sends them through NetManager.
 * Results come back asynchronously in subscriber callbacks, which push them to the view held in
 * mView. Most callbacks dereference mView directly, so takeView should be called before these
 * requests. getRegisterConfig and getContactConfig skip the view update when the view has been
 * dropped.
 */
package com.rendanor.app.view.activity.presenter;

import com.aozhuo.edu.R;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.rendanor.app.view.activity.component.SettingContract;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.net.response.YunduoApiResult;
import com.dravadex.yunduoketang.net.response.bean.ContactUsBean;
import com.dravadex.yunduoketang.net.response.bean.ContactUsItemBean;
import com.dravadex.yunduoketang.net.response.bean.RegisterConfigBean;
import com.dravadex.yunduoketang.net.subsciber.ApiSubscriber;
import com.dravadex.yunduoketang.net.subsciber.YunduoProgressSubscriber;
import com.dravadex.yunduoketang.util.CheckUtil;
import com.dravadex.yunduoketang.util.JsonUtil;
import com.dravadex.yunduoketang.util.Setting;
import com.dravadex.yunduoketang.view.bean.WXBindBean;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class SettingPresenter implements SettingContract.Presenter {

    private NetManager netManager;
    private DaoSession daoSession;
    /**
     * View attached by takeView. Each subscriber captures it when it is created, and the callbacks
     * read the field again when they run.
     */
    private SettingContract.View mView;

    /**
     * Package-private injected constructor, reached through SettingPresenter_Factory in the same
     * package.
     */
    @Inject
    SettingPresenter(final NetManager netManager,
                     final DaoSession daoSession) {
        this.netManager = netManager;
        this.daoSession = daoSession;
    }

    @Override
    public void takeView(SettingContract.View view) {
        this.mView = view;
    }

    @Override
    public void dropView() {
        this.mView = null;
    }

    /**
     * Sends userId, token and schoolid as query parameters through the GET helper. Map values must
     * be strings, so the numeric ids are turned into text with + "".
     */
    @Override
    public void getWXBindConfig() {
        HashMap<String, String> jsonObject = new HashMap<>();
        jsonObject.put("userId", Setting.getInstance(YunApplation.context).getUserId() + "");
        jsonObject.put("token", Setting.getInstance(YunApplation.context).getToken());
        jsonObject.put("schoolid", Setting.getInstance(YunApplation.context).getSchoolId() + "");
        netManager.getMethodApiData("user/wechat/config", jsonObject)
                .subscribe(
                        new ApiSubscriber<WXBindBean>(mView,WXBindBean.class) {
                            @Override
                            protected void onHandleSuccess(WXBindBean registerConfigResult) {
                                // appId is taken from the application rather than from the
                                // response, and it replaces whatever value the parsed bean held
                                // before the view receives it.
                                registerConfigResult.setAppId(YunApplation.appId);
                                mView.updateWXInfo(registerConfigResult);
                            }
                        }
                );
    }

    /**
     * Posts the code held in bean, with the user id and token, on the base JSON object from
     * BasicBean, bypassing cache. On success the server's string result is taken as the nickname.
     * The same bean is then switched to bound and handed back to the view.
     */
    @Override
    public void bindWx(final WXBindBean bean) {
        JsonObject jsonObject = BasicBean.newInstance(YunApplation.context);
        jsonObject.addProperty("userId", Setting.getInstance(YunApplation.context).getUserId());
        jsonObject.addProperty("token", Setting.getInstance(YunApplation.context).getToken());
        jsonObject.addProperty("code", bean.getWxCode());
        netManager.postApiDataNoCache("user/wechat/binding", jsonObject)
                .subscribe(
                        new ApiSubscriber<String>(mView,String.class) {
                            @Override
                            protected void onHandleSuccess(String nickName) {
                                bean.setUserNickname(nickName);
                                bean.setBinding(true);
                                mView.updateWXInfo(bean);
                                // noticeError is used here to show the success message, not an
                                // error.
                                mView.noticeError(YunApplation.context.getString(R.string.wx_bind_succeed)); }
                        }
                );
    }

    /**
     * Same request shape as bindWx but without a code. The response payload is ignored, hence the
     * Object type. On success the bean is reset to unbound with an empty nickname.
     */
    @Override
    public void unBindWx(final WXBindBean bean) {
        JsonObject jsonObject = BasicBean.newInstance(YunApplation.context);
        jsonObject.addProperty("userId", Setting.getInstance(YunApplation.context).getUserId());
        jsonObject.addProperty("token", Setting.getInstance(YunApplation.context).getToken());
        netManager.postApiDataNoCache("user/wechat/unbinding", jsonObject)
                .subscribe(
                        new ApiSubscriber<Object>(mView, Object.class) {
                            @Override
                            protected void onHandleSuccess(Object o) {
                                bean.setBinding(false);
                                bean.setUserNickname("");
                                mView.updateWXInfo(bean);
                                mView.noticeError(YunApplation.context.getString(R.string.wx_unbind_succeed));
                            }
                        }
                );
    }

    /**
     * Reads the registration config without cache. Unlike the WX calls, this subscriber is built
     * without the view.
     */
    @Override
    public void getRegisterConfig() {
        JsonObject jsonObject = BasicBean.newInstance(YunApplation.context);
        jsonObject.addProperty("token", Setting.getInstance(YunApplation.context).getToken());
        jsonObject.addProperty("schoolId", Setting.getInstance(YunApplation.context).getSchoolId());
        netManager.getApiData("user/registerConfig", jsonObject, CacheMode.NO_CACHE)
                .subscribe(
                        new ApiSubscriber<RegisterConfigBean>(RegisterConfigBean.class) {
                            @Override
                            protected void onHandleSuccess(RegisterConfigBean registerConfigResult) {
                                if (mView != null) {
                                    // Only a usernameFlag of exactly 1 opens user-name mode. For
                                    // example, 0 or 2 both report false.
                                    mView.isOpenUserName(registerConfigResult.getUsernameFlag() == 1);
                                }
                            }
                        }
                );
    }

    /**
     * Takes the raw response body and parses it itself, then folds the item list into one
     * ContactUsBean. The view can receive null when no contact item is enabled.
     */
    public void getContactConfig(){
        JsonObject jsonObject = BasicBean.newInstance(YunApplation.context);
        jsonObject.addProperty("token", Setting.getInstance().getToken());
        jsonObject.addProperty("schoolId", Setting.getInstance().getSchoolId());
        netManager.getApiData("company/contact/config", jsonObject, CacheMode.NO_CACHE)
                .subscribe(
                        new YunduoProgressSubscriber<Response<String>>(mView) {
                            @Override
                            protected void onHandleSuccess(Response<String> result) {
                                // An anonymous TypeToken subclass carries the full generic type,
                                // because a plain class literal cannot describe
                                // YunduoApiResult<List<ContactUsItemBean>>.
                                YunduoApiResult<List<ContactUsItemBean>> listYunduoApiResult =
                                        JsonUtil.json2Bean(result.body(), new TypeToken<YunduoApiResult<List<ContactUsItemBean>>>() {});
                                ContactUsBean contactUsBean = convert2ContactUsBean(listYunduoApiResult.getData());
                                if (mView != null) {
                                    mView.updateContact(contactUsBean);
                                }
                            }
                        }
                );
    }

    /**
     * Sends no request and makes no view callback when the stored user id is zero or negative.
     */
    @Override
    public void logOffAccount() {
        JsonObject jsonObject = BasicBean.newInstance(YunApplation.context);
        long userId = Setting.getInstance(YunApplation.context).getUserId();
        if (userId <= 0)
            return;
        jsonObject.addProperty("token", Setting.getInstance(YunApplation.context).getToken());
        jsonObject.addProperty("userId", userId);

        netManager.getApiData("user/logOffAccount", jsonObject, CacheMode.NO_CACHE)
                .subscribe(
                        new YunduoProgressSubscriber<Response<String>>(mView) {
                            @Override
                            protected void onHandleSuccess(Response<String> result) {
                                YunduoApiResult<JsonObject> yunduoApiResult =
                                        JsonUtil.json2Bean(result.body(), new TypeToken<YunduoApiResult<JsonObject>>() {});
                                // An outer flag of 0 means the request itself succeeded. The inner
                                // data's own flag then decides the result, and only 1 reports
                                // log-off as done. Any other outer flag shows the server message
                                // instead.
                                if (yunduoApiResult.getFlag() == 0) {
                                    JsonObject data = yunduoApiResult.getData();
                                    mView.logOffAccount(data.get("flag").getAsInt() == 1);
                                } else {
                                    mView.noticeError(yunduoApiResult.getMsg());
                                }
                            }
                        }
                );
    }

    /**
     * Checks every item and copies the value of each enabled one into the field matching its
     * contactType. Disabled items and other types are ignored. The bean is created on the first
     * match, so an empty list, or one with nothing enabled, returns null. When a type appears
     * twice, the later enabled item overwrites the earlier one. Example: [SERVICE_PHONE enabled
     * "a", QQ disabled "b"] gives a bean with phone "a" and QQ unset.
     */
    private ContactUsBean convert2ContactUsBean(List<ContactUsItemBean> contactUsItemBeans) {
        ContactUsBean contactUsBean = null;
        if (CheckUtil.isNotEmpty(contactUsItemBeans)) {
            for (ContactUsItemBean contactUsItemBean : contactUsItemBeans) {
                if (contactUsItemBean.isOpenSwitch() && contactUsItemBean.getContactType().equals("CONTACT_SERVICE_PHONE")) {
                    contactUsBean = getContactUsBean(contactUsBean);
                    contactUsBean.setPhone(contactUsItemBean.getValue());
                }
                if (contactUsItemBean.isOpenSwitch() && contactUsItemBean.getContactType().equals("CONTACT_QQ")) {
                    contactUsBean = getContactUsBean(contactUsBean);
                    contactUsBean.setQQ(contactUsItemBean.getValue());
                }
                if (contactUsItemBean.isOpenSwitch() && contactUsItemBean.getContactType().equals("CONTACT_WECHAT")) {
                    contactUsBean = getContactUsBean(contactUsBean);
                    contactUsBean.setWX(contactUsItemBean.getValue());
                }
                if (contactUsItemBean.isOpenSwitch() && contactUsItemBean.getContactType().equals("CONTACT_WEIBO")) {
                    contactUsBean = getContactUsBean(contactUsBean);
                    contactUsBean.setWeiBo(contactUsItemBean.getValue());
                }
            }
        }
        return contactUsBean;
    }

    /**
     * Returns the given bean, or a new one when it is null. The first match creates the bean and
     * later matches reuse it.
     */
    private ContactUsBean getContactUsBean(ContactUsBean contactUsBean) {
        ContactUsBean cBean = contactUsBean;
        if (cBean == null) {
            cBean = new ContactUsBean();
        }
        return cBean;
    }
}
