/*
 * Extends the list-and-header screen of UserModeTwoFragment with its own header layout and a
 * WeChat binding item. Each time the fragment becomes visible, it fetches the binding config from
 * "user/wechat/config". updateWXInfo stores that config in mWxBindBean, copies its appId to
 * YunApplation and writes the nickname into the WeChat list item. iwxapiEventHandler takes a
 * successful SendAuth response and puts its code into the stored bean. bindWx then posts that
 * code, and a successful bind, like a successful unBindWx, updates the same bean and list item.
 * Tapping the WeChat item itself only shows a toast.
 */
package com.rendanor.app.view.fragment;

import android.text.TextUtils;
import android.widget.Toast;

import com.aozhuo.edu.R;
import com.google.gson.JsonObject;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.net.subsciber.ApiSubscriber;
import com.dravadex.yunduoketang.util.CheckUtil;
import com.dravadex.yunduoketang.util.Setting;
import com.dravadex.yunduoketang.util.ToastUtil;
import com.dravadex.yunduoketang.view.bean.UserHold;
import com.dravadex.yunduoketang.view.bean.WXBindBean;
import com.dravadex.yunduoketang.view.dialog.ExamDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UserModeThreeFragment extends UserModeTwoFragment {
    private ExamDialog mExamDialog;


    @Override
    protected int getHeadViewId() {
        // UserModeTwoFragment.initView inflates the header from this id, so this layout replaces
        // the parent's default header.
        return R.layout.fragment_user_mode3_head;
    }

    @Override
    public void toNextPage(UserHold hold) {
        // Items are matched by their string resource id. The WeChat item is handled here, and
        // every other item goes to the parent.
        if (hold.getName() == R.string.my_wx) {
            bindToWX();
            return;
        }
        super.toNextPage(hold);
    }

    @Override
    public void onFirstUserVisible(boolean isVisibleToUser) {
        super.onFirstUserVisible(isVisibleToUser);
        // The config is fetched after the parent's first-visible handling has run.
        getWxBindConfig();
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
        // The config is fetched again on every later visibility, so the binding state shown
        // follows changes made elsewhere.
        getWxBindConfig();
    }


    @Override
    public void setHoldDatas(ArrayList<UserHold> data) {
        super.setHoldDatas(data);
    }

    /**
     * 绑定微信
     */
    private void bindWx(WXBindBean bean) {
        // The request body starts from BasicBean.newInstance and then adds userId, token and the
        // auth code stored in the bean.
        JsonObject jsonObject = BasicBean.newInstance(YunApplation.context);
        jsonObject.addProperty("userId", Setting.getInstance(YunApplation.context).getUserId());
        jsonObject.addProperty("token", Setting.getInstance(YunApplation.context).getToken());
        jsonObject.addProperty("code", bean.getWxCode());
        NetManager.postApiDataNoCache("user/wechat/binding",jsonObject).subscribe(new ApiSubscriber<String>(this,String.class) {
            @Override
            protected void onHandleSuccess(String responseData) {
                // The String response is taken as the nickname. The bean is then marked bound, and
                // the list item is refreshed from it.
                bean.setUserNickname(responseData);
                bean.setBinding(true);
                updateWXInfo(bean);
                noticeError(YunApplation.context.getString(R.string.wx_bind_succeed));
            }
        });
    }

    /**
     * 解绑微信
     */
    public void unBindWx(WXBindBean bean) {
        JsonObject jsonObject = BasicBean.newInstance(YunApplation.context);
        jsonObject.addProperty("userId", Setting.getInstance(YunApplation.context).getUserId());
        jsonObject.addProperty("token", Setting.getInstance(YunApplation.context).getToken());
        NetManager.postApiDataNoCache("user/wechat/unbinding",jsonObject).subscribe(new ApiSubscriber<Object>(this,Object.class) {
            @Override
            protected void onHandleSuccess(Object responseData) {
                // Local state is cleared only after the server reports success. The cleared bean
                // then goes through the same list update as a bind.
                bean.setBinding(false);
                bean.setUserNickname("");
                updateWXInfo(bean);
                noticeError(YunApplation.context.getString(R.string.wx_unbind_succeed));
            }
        });
    }

    private void getWxBindConfig() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("userId", String.valueOf(Setting.getInstance(YunApplation.context).getUserId()));
        map.put("token", Setting.getInstance(YunApplation.context).getToken());
        NetManager.getMethodApiData("user/wechat/config",map).subscribe(new ApiSubscriber<WXBindBean>(this,WXBindBean.class) {
            @Override
            protected void onHandleSuccess(WXBindBean responseData) {
                // The fetched bean replaces whatever bean was stored before.
                updateWXInfo(responseData);
            }

            // Overriding onError with an empty body means a failed fetch shows nothing and leaves
            // the previous bean and list text in place.
            @Override
            public void onError(Throwable t) {
            }
        });
    }

    private void updateWXInfo(WXBindBean mWxBindBean) {
        // This placeholder nickname is used when the bean says it is bound but carries no
        // nickname.
        String wx = "获取昵称为空";
        // Both branches store the bean. Only when it is bound with an empty nickname is the
        // placeholder written into it, so the item never shows a blank name for a bound account.
        if ((mWxBindBean.isBinding() && TextUtils.isEmpty(mWxBindBean.getUserNickname()))) {
            this.mWxBindBean = mWxBindBean;
            this.mWxBindBean.setUserNickname(wx);
        } else {
            this.mWxBindBean = mWxBindBean;
        }

        //更新appid
        YunApplation.appId = mWxBindBean.getAppId();
        // mUserGridAdapter is null until the parent's initView has run; before that, only the bean
        // and appId are updated.
        if (mUserGridAdapter != null && this.mWxBindBean != null) {
            if (!TextUtils.isEmpty(this.mWxBindBean.getUserNickname()))
                wx = this.mWxBindBean.getUserNickname();
            List<UserHold> data = mUserGridAdapter.getData();
            // The WeChat item is expected second from the end. With 5 items, index 3 is checked.
            // If that item is not my_wx, or the list has fewer than 2 items, nothing is changed.
            if (data.size() > 1) {
                UserHold UserHold = data.get(data.size() - 2);
                if (UserHold.getName() == R.string.my_wx) {
                    UserHold.setWxNickName(wx);
                    mUserGridAdapter.notifyDataSetChanged();
                  mUserGridAdapter.refreshNotifyItemChanged(data.size() - 2);
                }
            }
        }
    }

    //-------------------微信绑定----------------
    IWXAPIEventHandler iwxapiEventHandler = new IWXAPIEventHandler() {
        @Override
        public void onReq(BaseReq baseReq) {

        }

        @Override
        public void onResp(BaseResp resp) {
            // Only a SendAuth response with ERR_OK continues. Any other type or error code shows
            // the bind-failure message.
            if (!CheckUtil.isEmpty(resp) && resp.getType() == ConstantsAPI.COMMAND_SENDAUTH && resp.errCode == BaseResp.ErrCode.ERR_OK) {
                SendAuth.Resp authResp = (SendAuth.Resp) resp;
                String code = authResp.code;
                // The code is used only when a config bean was already loaded; otherwise it is
                // dropped without a message.
                if (mWxBindBean != null) {
                    mWxBindBean.setWxCode(code);
                    WXBindBean bean = mWxBindBean;
                    bindWx(bean);
                }
            } else {
                noticeError(context.getString(R.string.wx_bind_failure));
            }
        }
    };

    /**
     * 判断微信是否绑定
     */
    private boolean hasBindWx() {
        // This is false until a config with binding set to true has been stored.
        boolean binding = mWxBindBean != null && mWxBindBean.isBinding();
        Logger.d(binding);
        return binding;
    }

    /**
     * 绑定微信
     */
    void bindToWX() {

        // Both branches only show a hint toast; neither one calls bindWx or unBindWx.
        if (hasBindWx()) {
            ToastUtil.showMessage(context, context.getString(R.string.wx_tips_xr_unbind), Toast.LENGTH_LONG);
        } else {
            ToastUtil.showMessage(context, context.getString(R.string.wx_tips_xr_bind), Toast.LENGTH_LONG);
        }

    }
}
