/*
 * Fetches the agreement a user is asked to sign for a product or order and records the signing,
 * passing results back to ProtocolActivity. Both requests build their body from the session token,
 * school id and user id held by Setting plus identifiers read from the activity. getProtocol hands
 * the parsed agreement to activity.fillData, while insertProtocol, on success, broadcasts course
 * and protocol change events, sets a result code for the calling screen and closes the activity. A
 * non-zero flag in either reply shows the server message through activity.noticeError.
 */
package com.rendanor.app.view.activity.presenter;

import com.aozhuo.edu.R;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.Response;
import com.rendanor.app.view.activity.PayNewActivity;
import com.rendanor.app.view.activity.ProtocolActivity;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.net.response.YunduoApiResult;
import com.dravadex.yunduoketang.net.response.bean.GetProtocalBean;
import com.dravadex.yunduoketang.net.subsciber.YunduoProgressSubscriber;
import com.dravadex.yunduoketang.util.JsonUtil;
import com.dravadex.yunduoketang.util.Setting;
import com.dravadex.yunduoketang.util.ToastUtil;
import com.dravadex.yunduoketang.view.event.CourseStateChangeEvent;
import com.dravadex.yunduoketang.view.event.ProtocolStateChangeEvent;

import org.greenrobot.eventbus.EventBus;

public class ProtocolPresenter {

    /**
     * The activity both supplies the request identifiers and receives every result, so the
     * presenter holds it for as long as it lives.
     */
    private ProtocolActivity activity;
    NetManager mNetManager;

    public ProtocolPresenter(ProtocolActivity activity, NetManager netManager) {
        this.activity = activity;
        this.mNetManager = netManager;
    }

    public void getProtocol() {
        JsonObject info = BasicBean.newInstance(activity);
        info.addProperty("token", Setting.getInstance(activity).getToken());
        info.addProperty("schoolId", Setting.getInstance(activity).getSchoolId());
        info.addProperty("userId", Setting.getInstance(activity).getUserId());
        info.addProperty("protocolId", activity.getProtocolId());
        info.addProperty("productId", activity.getProductId());
        info.addProperty("productType", activity.getProductType());
        // Only this request carries the order id; insertProtocol sends the same fields without it.
        info.addProperty("orderId", activity.getOrderId());
        mNetManager.postApiDataNoCache("course/getSignProtocol", info)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(activity) {
                    @Override
                    protected void onHandleSuccess(Response<String> stringResponse) {
                        YunduoApiResult<GetProtocalBean> result = JsonUtil.json2Bean(stringResponse.body(),
                                new TypeToken<YunduoApiResult<GetProtocalBean>>() {
                                });
                        // Flag 0 means success; any other flag shows the server message and closes
                        // the screen, since there is no agreement to display.
                        if (result.getFlag() == 0) {
                            GetProtocalBean bean = result.getData();
                            activity.fillData(bean);
                        } else {
                            activity.noticeError(result.getMsg());
                            activity.finish();
                        }
                    }
                });
    }

    public void insertProtocol() {
        JsonObject info = BasicBean.newInstance(activity);
        info.addProperty("token", Setting.getInstance(activity).getToken());
        info.addProperty("schoolId", Setting.getInstance(activity).getSchoolId());
        info.addProperty("userId", Setting.getInstance(activity).getUserId());
        info.addProperty("protocolId", activity.getProtocolId());
        info.addProperty("productId", activity.getProductId());
        info.addProperty("productType", activity.getProductType());
        // Uses getApiDataFirstNet rather than the postApiDataNoCache call used for fetching.
        mNetManager.getApiDataFirstNet("course/insertProtocol", info)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(activity) {
                    @Override
                    protected void onHandleSuccess(Response<String> stringResponse) {
                        // Parsed as a raw YunduoApiResult because only flag and msg are read from
                        // the reply.
                        YunduoApiResult object = JsonUtil.json2Bean(stringResponse.body(), new TypeToken<YunduoApiResult>() {
                        });
                        if (object.getFlag() == 0) {
                            // Both events are posted before finishing so that subscribers can
                            // refresh course and agreement state.
                            EventBus.getDefault().post(new CourseStateChangeEvent());
                            EventBus.getDefault().post(new ProtocolStateChangeEvent());
                            ToastUtil.showToast(activity, R.string.operate_success);
                            // The result code lets the screen that launched this activity
                            // recognise that the agreement was signed.
                            activity.setResult(PayNewActivity.CODE_RECEVIE_PROTOCOL);
                            activity.finish();
                        } else {
                            // On failure the activity stays open, so the user can try signing
                            // again.
                            activity.noticeError(object.getMsg());
                        }
                    }
                });
    }

}
