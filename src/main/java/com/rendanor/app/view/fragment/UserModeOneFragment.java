/*
 * Draws the "Me" page for template one: a header coloured with the theme colour, an icon grid of
 * the entries UserPresenter gives for the current theme mode, and a row with today's lesson count.
 * Login and logout hooks of the base class switch the header between the user's details and the
 * login prompt, and both rebuild the grid. On login the first stored user fills the header and
 * course/schedule is asked for today; the today row stays hidden until that answer succeeds. The
 * view fields are filled by the view binding, so initView sets the layout before it touches them.
 */
package com.rendanor.app.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aozhuo.edu.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.Response;
import com.rendanor.app.view.activity.MyTimeTableActivity;
import com.rendanor.app.view.fragment.base.UserBaseFragment;
import com.dravadex.yunduoketang.config.GlideApp;
import com.dravadex.yunduoketang.database.bean.UserInfo;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.net.response.YunduoApiListResult;
import com.dravadex.yunduoketang.net.response.bean.CourseScheduleBean;
import com.dravadex.yunduoketang.net.response.bean.UserInfoBean;
import com.dravadex.yunduoketang.net.subsciber.BaseSubscriber;
import com.dravadex.yunduoketang.util.CheckUtil;
import com.dravadex.yunduoketang.util.CommonUtil;
import com.dravadex.yunduoketang.util.DateUtil;
import com.dravadex.yunduoketang.util.JsonUtil;
import com.dravadex.yunduoketang.util.Setting;
import com.dravadex.yunduoketang.view.adapter.UserGridAdapter;
import com.dravadex.yunduoketang.view.bean.UserHold;
import com.dravadex.yunduoketang.view.event.EventGoneDotEvent;
import com.dravadex.yunduoketang.view.event.EventShowDotEvent;
import com.dravadex.yunduoketang.view.typeEnum.ThemeModeEnum;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * "Me" page of template one (the default): a coloured header with the user's avatar, name and
 * sign (or a login prompt when logged out), today's lessons for a logged-in user, and the entries
 * of UserPresenter as an icon grid. Views are bound by UserModeOneFragment_ViewBinding.
 */
public class UserModeOneFragment extends UserBaseFragment {

    /**
     * Four icons per row in the entry grid.
     */
    private static final int GRID_COLUMNS = 4;

    /**
     * These fields are assigned by the view binding, not in this class.
     */
    RelativeLayout mRl_top;
    TextView mSetting;
    LinearLayout mLogoutLayout;
    TextView mLogin;
    LinearLayout mLoginLayout;
    CircleImageView mLoginPicture;
    TextView mUserName;
    TextView mUserSign;
    TextView mHasCourse;
    LinearLayout mTodayCourse;
    RecyclerView mUserList;
    ImageView user_vip;

    private UserGridAdapter mUserGridAdapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_user_mode1);
        // The fields are used right after this call, so they must be bound by this point; the
        // layout is set before it.
        super.initView(savedInstanceState);
        mRl_top.setBackgroundColor(CommonUtil.getThemeColor());
        mLogin.setText(R.string.registerOrLogin);
        // The grid adapter comes from the user component; setListener relies on it, so initView
        // must run first.
        mUserGridAdapter = mUserComponent.provideAdapter();
        mUserList.setLayoutManager(new GridLayoutManager(getContext(), GRID_COLUMNS));
        mUserList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mUserList.setAdapter(mUserGridAdapter);
        initUserHold();
    }

    @Override
    protected void setListener() {
        mUserGridAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is cast to UserHold; a null item is ignored.
                UserHold hold = (UserHold) adapter.getItem(position);
                if (hold != null) {
                    toNextPage(hold);
                }
            }
        });
        mTodayCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MyTimeTableActivity.class));
            }
        });
    }

    /** Header taps: settings, the login prompt, and the user row (profile, or login if needed). */
    void onViewClick(View view) {
        int id = view.getId();
        if (id == R.id.toolbar_setting) {
            toSetting();
        } else if (id == R.id.user_logout_layout) {
            toLogin();
        } else if (id == R.id.user_login_layout) {
            // The user row opens the profile editor only for a logged-in user; otherwise it leads
            // to login like the prompt.
            if (isLogin()) {
                toModifyUserInfo();
            } else {
                toLogin();
            }
        }
    }

    @Override
    public void initTheme() {
        // Theme changes may arrive before the view exists, hence the null check.
        if (mRl_top != null) {
            mRl_top.setBackgroundColor(CommonUtil.getThemeColor());
        }
    }

    private void initUserHold() {
        // Without a theme mode the entries of MODE_ONE are used.
        setHoldDatas(mUserPresenter.getItemDatas(themeModeEnum == null ? ThemeModeEnum.MODE_ONE : themeModeEnum));
    }

    @Override
    public void setHoldDatas(ArrayList<UserHold> holds) {
        mUserGridAdapter.setNewData(holds);
    }

    @Override
    protected void initLogin() {
        mLoginLayout.setVisibility(View.VISIBLE);
        mLogoutLayout.setVisibility(View.GONE);
        List<UserInfo> userInfos = mDaoSession.getUserInfoDao().loadAll();
        // With no stored user an empty UserInfo is used, so the header shows the default head and
        // the nickname and sign fallbacks.
        UserInfo user = CheckUtil.isNotEmpty(userInfos) ? userInfos.get(0) : new UserInfo();
        GlideApp.with(this).load(user.getHeadPicMax())
                .placeholder(R.mipmap.head_big)
                .error(R.mipmap.head_big)
                .into(mLoginPicture);
        mUserName.setText(CommonUtil.getUserNickName(user));
        // An empty sign shows the sign_not_exist text instead of a blank line.
        if (CheckUtil.isEmpty(user.getUserSign())) {
            mUserSign.setText(R.string.sign_not_exist);
        } else {
            mUserSign.setText(user.getUserSign());
        }
        // Every login both reloads today's lessons and rebuilds the grid, since the entries may
        // differ between logged-in and logged-out users.
        loadTodayCourse();
        initUserHold();
    }

    @Override
    protected void initLogout() {
        mLoginLayout.setVisibility(View.GONE);
        mLogoutLayout.setVisibility(View.VISIBLE);
        // The avatar goes back to the default image so the last user's photo does not stay.
        mLoginPicture.setImageResource(R.mipmap.head_big);
        user_vip.setVisibility(View.GONE);
        // Hidden on logout; only a successful course/schedule answer shows it again.
        mTodayCourse.setVisibility(View.GONE);
        initUserHold();
    }

    /** The VIP badge shows for a current member of a school with the member service on. */
    @Override
    protected void initLvInfo(UserInfoBean bean) {
        // Any exception here, a null bean included, just hides the badge.
        try {
            // vipIsOverdue must be non-null and not "0". Example: member id 5, status 1,
            // vipIsOverdue "1" shows the badge; vipIsOverdue "0" or member id 0 hides it.
            if (isShowVip() && bean.getMemberId() > 0 && bean.getMemberStatus() != 0
                    && !"0".equals(bean.getVipIsOverdue()) && bean.getVipIsOverdue() != null) {
                user_vip.setVisibility(View.VISIBLE);
                GlideApp.with(this).load(CommonUtil.getImageUrl(bean.getUserVipConfigIco())).into(user_vip);
            } else {
                user_vip.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            user_vip.setVisibility(View.GONE);
        }
    }

    /**
     * Asks course/schedule for today and shows how many lessons the user has.
     */
    private void loadTodayCourse() {
        // Start and end are the same date, so the request covers today only.
        String today = DateUtil.getStringYMD(DateUtil.getNow());
        JsonObject params = BasicBean.newInstance(getContext());
        params.addProperty("token", Setting.getInstance(getContext()).getToken());
        params.addProperty("stuId", Setting.getInstance(getContext()).getStuId());
        params.addProperty("startTime", today);
        params.addProperty("endTime", today);
        mNetManager.getApiDataFirstNet("course/schedule", params)
                .subscribe(new BaseSubscriber<Response<String>>() {
                    @Override
                    protected void onHandleSuccess(Response<String> response) {
                        // The answer may come after the fragment is detached or before its views
                        // exist; then nothing is drawn.
                        if (!isAdded() || mTodayCourse == null) {
                            return;
                        }
                        YunduoApiListResult<CourseScheduleBean> result = JsonUtil.json2Bean(response.body(),
                                new TypeToken<YunduoApiListResult<CourseScheduleBean>>() {
                                });
                        // A failed answer hides the row instead of claiming no lessons.
                        if (result == null || result.getFlag() != 0) {
                            mTodayCourse.setVisibility(View.GONE);
                            return;
                        }
                        // Null data counts as 0 and shows "今天没有课程"; 3 lessons show "今天有3节课".
                        int count = result.getData() == null ? 0 : result.getData().size();
                        mHasCourse.setText(count > 0 ? "今天有" + count + "节课" : "今天没有课程");
                        mTodayCourse.setVisibility(View.VISIBLE);
                    }

                    @Override
                    protected void onHandleError(Throwable e) {
                        // A network error also hides the row; the null check covers views that are
                        // not bound.
                        if (mTodayCourse != null) {
                            mTodayCourse.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /** This template has no message entry in its header; the bottom tab carries the badge. */
    @Override
    protected void showDot(EventShowDotEvent eventShowDotEvent) {
    }

    /**
     * Nothing to clear, as showDot draws no badge on this page either.
     */
    @Override
    protected void goneDot(EventGoneDotEvent eventGoneDotEvent) {
    }
}
