/*
 * Shows invite records as three tabbed pages (all, invite registration and first purchase), each a
 * MyInviteListFragment built for the current invite user type. initView reads the first stored
 * InviteConfigBean. If its twoInviteFlag is 1, the title gets a drop-down arrow and opens
 * MyInviteListPopup when tapped; otherwise it stays a plain title. changeType switches the type,
 * resetting the title and rebuilding all three pages; initView calls it with type 0.
 */
package com.rendanor.app.view.activity;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aozhuo.edu.R;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.rendanor.app.view.fragment.MyInviteListFragment;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.database.bean.InviteConfigBean;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.util.CheckUtil;
import com.dravadex.yunduoketang.util.CommonUtil;
import com.dravadex.yunduoketang.util.DrawableUtils;
import com.dravadex.yunduoketang.view.adapter.BasePagerAdapter;
import com.dravadex.yunduoketang.view.popup.MyInviteListPopup;
import com.dravadex.yunduoketang.view.widget.EmptyHintView;
import com.dravadex.yunduoketang.view.widget.NoScrollViewPager;
import com.dravadex.yunduoketang.view.widget.YunduoSlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 邀请记录列表
 */
public class MyInviteListActivity extends BaseActivity {
    @Inject
    DaoSession mDaoSession;
    @Inject
    NetManager mNetManager;
    @BindView(R.id.toolbar_left)
    Button mBack;
    @BindView(R.id.toolbar_right)
    Button mMenu;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.view_pager)
    NoScrollViewPager mPaperViewPager;
    @BindView(R.id.tabs)
    YunduoSlidingTabLayout slidingtablayout;

    protected Drawable mDown;
    @BindView(R.id.my_favorite_empty)
    EmptyHintView emptyView;

    private ArrayList<Fragment> mFragments = new ArrayList<>();

    MyInviteListPopup popup;
    int inviteUserType;

    /**
     * Exposes the injected NetManager; it is null until createComponent has injected it.
     */
    public NetManager getMNetManager() {
        return mNetManager;
    }

    /**
     * Creates the popup lazily on the first title tap and reuses it afterwards.
     */
    private MyInviteListPopup getMyInviteListPopup() {
        if (CheckUtil.isEmpty(popup)) popup = new MyInviteListPopup(this);
        return popup;
    }

    @OnClick(R.id.toolbar_left)
    void back() {
        finish();
    }

    @OnClick(R.id.title)
    protected void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.title:
                getMyInviteListPopup().showPopupWindow();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_list);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        Drawable leftDrawable = DrawableUtils.tintDrawable(CommonUtil.getDrawable(R.mipmap.fanhui), ColorStateList.valueOf(CommonUtil.getColor(R.color.navigation_title_color)));
        leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
        mBack.setCompoundDrawables(leftDrawable, null, null, null);
        // Only the first stored config row is consulted; with no rows, only the default title is
        // set.
        List<InviteConfigBean> list = mDaoSession.getInviteConfigBeanDao().loadAll();
        if (CheckUtil.isNotEmpty(list)) {
            int twoInviteFlag = list.get(0).getTwoInviteFlag();
            if (twoInviteFlag == 1) {
                mDown = DrawableUtils.tintDrawable(CommonUtil.getDrawable(R.mipmap.sanjiao_dow), ColorStateList.valueOf(CommonUtil.getColor(R.color.navigation_title_color)));
                mDown.setBounds(0, 0, mDown.getMinimumWidth(), mDown.getMinimumHeight());
                mTitle.setCompoundDrawables(null, null, mDown, null);
                // The value 20 is in pixels, since setCompoundDrawablePadding takes pixels.
                mTitle.setCompoundDrawablePadding(20);
                mTitle.setEnabled(true);
            } else {
                setDefaultHeadText();
                // Disabling the title keeps the popup from opening when twoInviteFlag is not 1.
                mTitle.setEnabled(false);
            }
        } else {
            setDefaultHeadText();
        }
        slidingtablayout.setSelectTextBold(true);
        slidingtablayout.setIndicatorColor(CommonUtil.getColor(R.color.blue));
        slidingtablayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
            }

            @Override
            public void onTabReselect(int position) {
            }

        });

        // Starts on type 0; this call also replaces any title set above with invite_list_name.
        changeType(0, R.string.invite_list_name);
    }

    /**
     * Stores the type, shows titleRes and rebuilds every page, so pages already shown are replaced
     * rather than refreshed. For example, changeType(1, res) gives three fragments built with (1,
     * 0), (1, 1) and (1, 2).
     */
    public void changeType(int type, int titleRes) {
        this.inviteUserType = type;
        mTitle.setText(titleRes);
        initTabWithType(inviteUserType);
    }

    private void setDefaultHeadText() {
        mTitle.setText(R.string.invite_list_name);
    }

    @Override
    protected void createComponent() {
        super.createComponent();
        ((YunApplation) getApplication()).getAppComponent().inject(this);
    }

    private void initTabWithType(int type) {
        this.inviteUserType = type;
        String[] courseTags = {"全部", "邀请注册", "首次消费"};
        // Each tab index maps to the filter value passed as the fragment's second argument (tab 0
        // gets 0, tab 1 gets 1, tab 2 gets 2), matching the order of courseTags.
        int[] coursecurr = {
                0,
                1,
                2
        };
        mFragments = new ArrayList<>();
        mFragments.add(MyInviteListFragment.getInstance(inviteUserType, coursecurr[0]));
        mFragments.add(MyInviteListFragment.getInstance(inviteUserType, coursecurr[1]));
        mFragments.add(MyInviteListFragment.getInstance(inviteUserType, coursecurr[2]));
        mPaperViewPager.setOffscreenPageLimit(3);
        mPaperViewPager.setAdapter(new BasePagerAdapter(getSupportFragmentManager(), mFragments));
        // The offscreen limit equals the tab count, so all three fragments stay created while the
        // user switches tabs.
        mPaperViewPager.setOffscreenPageLimit(courseTags.length);
        mPaperViewPager.setAdapter(new BasePagerAdapter(getSupportFragmentManager(), mFragments));
        // The tab layout takes its titles from courseTags, so its length must match the size of
        // mFragments.
        slidingtablayout.setViewPager(mPaperViewPager, courseTags);
    }


}
