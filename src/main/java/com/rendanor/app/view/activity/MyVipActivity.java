/*
 * Reads the current user from user/getCurrentUser and draws the membership through showMembership.
 * showMembership also stores memberStatus and memberId, which the two buttons pass on as extras.
 * showMembership(null) draws the non-member state before the first response arrives. The activity
 * stays registered on the default EventBus from onCreate to onDestroy, so a CourseStateChangeEvent
 * reloads the user.
 */
package com.rendanor.app.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.aozhuo.edu.R;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.config.GlideApp;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.net.response.YunduoApiResult;
import com.dravadex.yunduoketang.net.response.bean.UserInfoBean;
import com.dravadex.yunduoketang.net.subsciber.YunduoProgressSubscriber;
import com.dravadex.yunduoketang.util.CheckUtil;
import com.dravadex.yunduoketang.util.CommonUtil;
import com.dravadex.yunduoketang.util.JsonUtil;
import com.dravadex.yunduoketang.util.Setting;
import com.dravadex.yunduoketang.view.event.CourseStateChangeEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * "My membership": the user's member level and whether it is active or expired, read from the
 * current user. From here the user opens the member levels to buy one (VipAreaActivity, told the
 * user's level) or the members' course area (VipAreaMoreActivity, opened at the user's level).
 */
public class MyVipActivity extends BaseActivity {

    private NetManager mNetManager;
    private ImageView mIcon;
    private TextView mLevel;
    private TextView mStatus;
    /**
     * 1 when the user's memberStatus is 1, otherwise 0; sent to VipAreaActivity as its KEY_ISVIP
     * extra.
     */
    private int memberStatus;
    /**
     * Member id taken from the user, 0 until a user has been read.
     */
    private int memberId;

    @Override
    protected void createComponent() {
        super.createComponent();
        mNetManager = ((YunApplation) getApplication()).getAppComponent().getNetManager();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_vip);
        initTitleBar(getString(R.string.my_vip));
        mIcon = findViewById(R.id.img_my_vip_icon);
        mLevel = findViewById(R.id.tv_my_vip_level);
        mStatus = findViewById(R.id.tv_my_vip_status);
        findViewById(R.id.bt_my_vip_area).setOnClickListener(v -> {
            Intent intent = new Intent(this, VipAreaActivity.class);
            // The fields are read at tap time, so a tap before the user loads sends 0 and 0.
            intent.putExtra(VipAreaActivity.KEY_ISVIP, memberStatus);
            intent.putExtra(VipAreaActivity.KEY_MEMBERID, memberId);
            startActivity(intent);
        });
        findViewById(R.id.bt_my_vip_privilege).setOnClickListener(v -> {
            Intent intent = new Intent(this, VipAreaMoreActivity.class);
            intent.putExtra(VipAreaMoreActivity.KEY_MEMBERID, memberId);
            startActivity(intent);
        });
        // Draws the default non-member state before any data arrives.
        showMembership(null);
        EventBus.getDefault().register(this);
        loadMembership();
    }

    private void loadMembership() {
        JsonObject json = BasicBean.newInstance(this);
        json.addProperty("token", Setting.getInstance(this).getToken());
        json.addProperty("userId", Setting.getInstance(this).getUserId());
        mNetManager.getApiData("user/getCurrentUser", json, CacheMode.NO_CACHE)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(this) {
                    @Override
                    protected void onHandleSuccess(Response<String> response) {
                        YunduoApiResult<UserInfoBean> result = JsonUtil.json2Bean(response.body(), new TypeToken<YunduoApiResult<UserInfoBean>>() {
                        });
                        if (result != null && result.getFlag() == 0) {
                            showMembership(result.getData());
                        } else {
                            noticeError(result == null ? YunduoProgressSubscriber.NET_ERROR : result.getMsg());
                        }
                    }
                });
    }

    private void showMembership(UserInfoBean user) {
        // Any status other than 1 shows the plain-user texts. For example, status 2 is handled
        // like no membership, though memberId still comes from the user.
        if (user == null || user.getMemberStatus() != 1) {
            memberStatus = 0;
            memberId = user == null ? 0 : user.getMemberId();
            mLevel.setText("普通用户");
            mStatus.setText("您还不是会员");
            return;
        }
        memberStatus = 1;
        memberId = user.getMemberId();
        // An empty level name falls back to the generic member label.
        mLevel.setText(CheckUtil.isEmpty(user.getMemberLevel()) ? "会员" : user.getMemberLevel());
        // vipIsOverdue is text from the server; "1" or "true" marks an expired membership.
        String overdue = user.getVipIsOverdue();
        // Comparing against the constants first makes a null value count as not expired, the same
        // as 0 or false.
        boolean expired = "1".equals(overdue) || "true".equalsIgnoreCase(overdue);
        mStatus.setText(expired ? "会员已到期" : "会员有效");
        // The icon changes only for an active member with an icon path; otherwise the image
        // already in the view stays.
        if (CheckUtil.isNotEmpty(user.getUserVipConfigIco())) {
            GlideApp.with(this).load(CommonUtil.getImageUrl(user.getUserVipConfigIco())).into(mIcon);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCourseStateChange(CourseStateChangeEvent event) {
        // A purchase can change the membership, so the user is read again.
        loadMembership();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
