/*
 * Loads the membership levels of the user's school and shows one of three states: the level list,
 * an empty hint, or the server's message when membership is off. onCreate reads the user's
 * membership from the extras, registers for EventBus events and calls getData. getData posts the
 * token, school and user to vip/vipArea and sends the parsed result to showDisabled or showLevels.
 * A CourseStateChangeEvent first fetches the user's membership again, then calls getData. The
 * EventBus registration made in onCreate is undone in onDestroy.
 */
package com.rendanor.app.view.activity;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.aozhuo.edu.R;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.net.response.YunduoApiResult;
import com.dravadex.yunduoketang.net.response.bean.UserInfoBean;
import com.dravadex.yunduoketang.net.response.bean.VipAreabBean;
import com.dravadex.yunduoketang.net.subsciber.YunduoProgressSubscriber;
import com.dravadex.yunduoketang.util.BundleUtil;
import com.dravadex.yunduoketang.util.CheckUtil;
import com.dravadex.yunduoketang.util.CommonUtil;
import com.dravadex.yunduoketang.util.DrawableUtils;
import com.dravadex.yunduoketang.util.JsonUtil;
import com.dravadex.yunduoketang.util.Setting;
import com.dravadex.yunduoketang.view.adapter.VipAreaAdpater;
import com.dravadex.yunduoketang.view.event.CourseStateChangeEvent;
import com.dravadex.yunduoketang.view.widget.EmptyHintView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The school's member levels (vip/vipArea), each with the ways to buy it: open, renew or upgrade
 * depending on the user's own membership, which the starter passes in (KEY_ISVIP, KEY_MEMBERID).
 * When the school has membership switched off the server's message is shown instead; with no
 * levels an empty hint. The list reloads after a purchase.
 */
public class VipAreaActivity extends BaseActivity {

    /**
     * Read as an int with default 0, so a starter that omits it is treated as value 0.
     */
    public static final String KEY_ISVIP = "key_isVip";
    public static final String KEY_MEMBERID = "key_memberId";

    Button mBack;
    TextView mTitle;
    RecyclerView recyclerview;
    View li_vip_disable_hint;
    View emptyView;
    EmptyHintView myEmptyView;
    TextView tv_vip_disable_hint;

    /**
     * Taken from the application's component in createComponent; both getData and
     * onCourseStateChange send their requests through it.
     */
    private NetManager mNetManager;
    /**
     * Starts as the KEY_ISVIP extra and is replaced by the server's memberStatus after a purchase
     * event; each new adapter receives the current value.
     */
    private int isVip;
    private int memberId;

    void back() {
        finish();
    }

    @Override
    protected void createComponent() {
        super.createComponent();
        mNetManager = ((YunApplation) getApplication()).getAppComponent().getNetManager();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_area);
        ButterKnife.bind(this);
        // The arrow is tinted to the title colour. setCompoundDrawables uses the drawable's
        // existing bounds, so the bounds are set to its minimum size first, or it would not show.
        Drawable arrow = DrawableUtils.tintDrawable(CommonUtil.getDrawable(R.mipmap.fanhui), ColorStateList.valueOf(CommonUtil.getColor(R.color.navigation_title_color)));
        arrow.setBounds(0, 0, arrow.getMinimumWidth(), arrow.getMinimumHeight());
        mBack.setCompoundDrawables(arrow, null, null, null);
        mTitle.setText("开通会员");
        myEmptyView.setHintContent("暂无会员等级");
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        // getExtras() may be null when no extras were passed; both values then fall back to 0.
        isVip = BundleUtil.getIntFormBundle(getIntent().getExtras(), KEY_ISVIP, 0);
        memberId = BundleUtil.getIntFormBundle(getIntent().getExtras(), KEY_MEMBERID, 0);
        // Registered before the first load, so a purchase finished on another screen reaches
        // onCourseStateChange while this screen exists.
        EventBus.getDefault().register(this);
        getData();
    }

    private void getData() {
        JsonObject json = BasicBean.newInstance(this);
        json.addProperty("token", Setting.getInstance(this).getToken());
        json.addProperty("schoolId", Setting.getInstance(this).getSchoolId());
        json.addProperty("userId", Setting.getInstance(this).getUserId());
        // NO_CACHE makes every load, including the reload after a purchase, come from the server.
        mNetManager.getApiData("vip/vipArea", json, CacheMode.NO_CACHE)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(this) {
                    @Override
                    protected void onHandleSuccess(Response<String> response) {
                        // The anonymous TypeToken subclass keeps the generic type, so Gson can
                        // build the VipAreabBean inside the result.
                        YunduoApiResult<VipAreabBean> result = JsonUtil.json2Bean(response.body(), new TypeToken<YunduoApiResult<VipAreabBean>>() {
                        });
                        // A body that does not parse is reported as a network error, and the views
                        // keep their previous state.
                        if (result == null) {
                            noticeError(YunduoProgressSubscriber.NET_ERROR);
                        } else if (result.getFlag() != 0) {
                            showDisabled(result.getMsg());
                        } else {
                            showLevels(result.getData());
                        }
                    }
                });
    }

    private void showDisabled(String msg) {
        recyclerview.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        li_vip_disable_hint.setVisibility(View.VISIBLE);
        tv_vip_disable_hint.setText(msg);
    }

    private void showLevels(VipAreabBean bean) {
        li_vip_disable_hint.setVisibility(View.GONE);
        // A missing bean, missing config or empty level list all show the empty hint, so the
        // adapter never receives null.
        if (bean == null || bean.getCompanyMemberConfig() == null || CheckUtil.isEmpty(bean.getCompanyMemberLevelAndLevelDetial())) {
            recyclerview.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            return;
        }
        emptyView.setVisibility(View.GONE);
        recyclerview.setVisibility(View.VISIBLE);
        // A new adapter is built on every load with the current isVip and memberId, so a reload
        // after a purchase offers open, renew or upgrade according to the fresh values.
        recyclerview.setAdapter(new VipAreaAdpater(this, isVip, memberId, bean.getCompanyMemberConfig(), bean.getCompanyMemberLevelAndLevelDetial()));
    }

    /**
     * A purchase may have changed the user's level, leaving the starter's values stale, so the
     * user's membership is fetched again before the levels reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCourseStateChange(CourseStateChangeEvent event) {
        JsonObject json = BasicBean.newInstance(this);
        json.addProperty("token", Setting.getInstance(this).getToken());
        json.addProperty("userId", Setting.getInstance(this).getUserId());
        mNetManager.getApiData("user/getCurrentUser", json, CacheMode.NO_CACHE)
                .subscribe(new YunduoProgressSubscriber<Response<String>>(this, false) {
                    @Override
                    protected void onHandleSuccess(Response<String> response) {
                        YunduoApiResult<UserInfoBean> result = JsonUtil.json2Bean(response.body(),
                                new TypeToken<YunduoApiResult<UserInfoBean>>() {
                                });
                        // The stored values are replaced only on a parsed, successful result with
                        // data; otherwise the old ones stay.
                        if (result != null && result.getFlag() == 0 && result.getData() != null) {
                            isVip = result.getData().getMemberStatus();
                            memberId = result.getData().getMemberId();
                        }
                        // The levels reload even when the user fetch failed, then using the
                        // previous membership values.
                        getData();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super, so no event is delivered to a destroyed screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
