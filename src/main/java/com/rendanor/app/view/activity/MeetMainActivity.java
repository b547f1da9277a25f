/*
 * Screen with two tabs, one listing teachers and one listing times, plus a sliding drawer that
 * holds a shopping cart. onCreate sets the layout, binds views and runs initView. initView
 * registers for EventBus, reads the course id, builds the presenter from the injected NetManager
 * and DaoSession, styles the back button and tab bar, and attaches the pager and drawer listeners.
 * Each onResume rebuilds the cart head and content views. The drawer's open and close callbacks
 * show and hide a background view, and tapping that view closes the drawer. A MeetCommitEvent
 * finishes the screen.
 */
package com.rendanor.app.view.activity;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aozhuo.edu.R;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.rendanor.app.view.activity.presenter.MeetMainPresenter;
import com.rendanor.app.view.fragment.MeetMainTeachersFragment;
import com.rendanor.app.view.fragment.MeetMainTimeFragment;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.util.CommonUtil;
import com.dravadex.yunduoketang.util.DrawableUtils;
import com.dravadex.yunduoketang.util.GodUtils;
import com.dravadex.yunduoketang.view.adapter.BasePagerAdapter;
import com.dravadex.yunduoketang.view.event.MeetCommitEvent;
import com.dravadex.yunduoketang.view.widget.MeetShopCartContentView;
import com.dravadex.yunduoketang.view.widget.MeetShopCartHeadView;
import com.dravadex.yunduoketang.view.widget.NoScrollViewPager;
import com.dravadex.yunduoketang.view.widget.slidingdrawer.OnDrawerCloseListener;
import com.dravadex.yunduoketang.view.widget.slidingdrawer.OnDrawerOpenListener;
import com.dravadex.yunduoketang.view.widget.slidingdrawer.OnDrawerScrollListener;
import com.dravadex.yunduoketang.view.widget.slidingdrawer.SlidingDrawer;

import java.lang.reflect.Field;
import java.util.ArrayList;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MeetMainActivity extends BaseActivity implements OnDrawerScrollListener, OnDrawerOpenListener, OnDrawerCloseListener {

    /**
     * Read from the COURSE_ID extra, which defaults to 0 when absent. It is passed to the cart
     * head on every resume.
     */
    public long classTypeId;
    public final static String KEY_CLASSTYPEID = "KEY_CLASSTYPEID";
    public final static String KEY_TEACHER_NAME = "KEY_TEACHER_NAME";
    public final static String KEY_HEADPICURL = "KEY_HEADPICURL";

    @Inject
    NetManager mNetManager;
    @Inject
    DaoSession mDaoSession;

    public DaoSession getDaoSession() {
        return mDaoSession;
    }

    public long getClassTypeId() {
        return classTypeId;
    }

    public NetManager getmNetManager() {
        return mNetManager;
    }


    /**
     * Created in initView from the injected fields, so injection must have run before initView.
     */
    MeetMainPresenter presenter;

    @BindView(R.id.toolbar_back)
    Button mBack;

    @BindView(R.id.segmentTabLayout)
    SegmentTabLayout segmentTabLayout;

    @BindView(R.id.view_pager)
    NoScrollViewPager view_pager;

    @BindView(R.id.drawer)
    SlidingDrawer drawer;

    @BindView(R.id.view_bg)
    View view_bg;

    @BindView(R.id.handle)
    MeetShopCartHeadView handle;

    @BindView(org.brtc.R.id.content)
    MeetShopCartContentView content;

    /**
     * Wired to both ids through the binding class. view_bg only receives taps while the drawer is
     * open, because it is otherwise GONE.
     */
    @OnClick({R.id.toolbar_back, R.id.view_bg})
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                finish();
                break;
            case R.id.view_bg:
                // Disabling view_bg keeps repeated taps during the close animation from calling
                // animateClose again. onDrawerClosed re-enables it.
                view_bg.setEnabled(false);
                drawer.animateClose();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meet_main);
        // Binding must come after setContentView, because the lookup searches the window's decor
        // view.
        ButterKnife.bind(this);
        initView();

    }

    @Override
    protected void createComponent() {
        super.createComponent();
        ((YunApplation) getApplication()).getAppComponent().inject(this);
    }


    private void initView() {

        // Paired with the guarded unregister in onDestroy.
        EventBus.getDefault().register(this);
        getIntent().getExtras();
        classTypeId = getIntent().getLongExtra("COURSE_ID", 0);
        presenter = new MeetMainPresenter(mNetManager, mDaoSession, this);
        {
            Drawable drawable = CommonUtil.getDrawable(R.mipmap.fanhui);
            drawable = DrawableUtils.tintDrawable(drawable, ColorStateList.valueOf(CommonUtil.getColor(R.color.navigation_title_color)));
            // setCompoundDrawables uses the drawable's existing bounds, so without this line the
            // tinted icon would have zero size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mBack.setCompoundDrawables(drawable, null, null, null);
        }
        {
            String[] mTitles = {"约老师", "约时间"};
            segmentTabLayout.setTabData(mTitles);
            segmentTabLayout.setTextSelectColor(CommonUtil.getColor(R.color.blue));
            segmentTabLayout.setTextUnselectColor(CommonUtil.getColor(R.color.white));
            segmentTabLayout.setIndicatorColor(CommonUtil.getColor(R.color.white));
            // darken the tab bar colour through the private mBarColor field
            try {
                // Writes the darkened blue into the tab layout's private mBarColor field by
                // reflection. If the field is missing or inaccessible, the exception is swallowed
                // and the bar keeps its default colour.
                Field mtf = segmentTabLayout.getClass().getDeclaredField("mBarColor");
                mtf.setAccessible(true);
                int value = GodUtils.TranslateDark(CommonUtil.getColor(R.color.blue), 20);
                mtf.set(segmentTabLayout, value);
            } catch (Exception e) {

            }


            segmentTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    // The tab position is used directly as the pager index, so the fragments below
                    // must be added in title order: index 0 is teachers and index 1 is time.
                    MeetMainActivity.this.view_pager.setCurrentItem(position);
                }

                @Override
                public void onTabReselect(int position) {

                }
            });

            ArrayList<Fragment> mFragments = new ArrayList<>();
            {
                Fragment fragment = MeetMainTeachersFragment.newInstance(this);
                mFragments.add(fragment);

            }
            {
                Fragment fragment = MeetMainTimeFragment.newInstance(this);
                mFragments.add(fragment);

            }
            // The adapter serves the fragments in list order, which matches the tab indexes above.
            BasePagerAdapter adapter = new BasePagerAdapter(getSupportFragmentManager(), mFragments);
            view_pager.setAdapter(adapter);

            // The activity itself handles scroll, open and close callbacks. Only open and close do
            // anything.
            drawer.setOnDrawerScrollListener(this);
            drawer.setOnDrawerOpenListener(this);
            drawer.setOnDrawerCloseListener(this);

        }
    }

    /**
     * Delivered on the main thread, so finish runs safely from here when a meet commit is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMeetCommitEvent(MeetCommitEvent evt) {
        finish();
    }

    @Override
    protected void onResume() {
        // Runs on every resume, including the first one after onCreate, and before super.onResume.
        // The cart views are therefore rebuilt each time the screen comes back to the front.
        resetShoppingCart();
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check avoids unregistering a subscriber that EventBus no longer holds.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void resetShoppingCart() {
        // The head gets the activity, course id and both managers. The content is rebuilt from
        // DaoSession alone.
        handle.initMeetInfo(this, classTypeId, mNetManager, mDaoSession);
        content.initMeetInfo(mDaoSession);


    }

    @Override
    public void onDrawerOpened() {
        // view_bg is visible only while the drawer is fully open.
        view_bg.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDrawerClosed() {
        view_bg.setVisibility(View.GONE);
        // Restores the enabled state that the view_bg tap turned off before closing.
        view_bg.setEnabled(true);
    }

    @Override
    public void onScrollStarted() {

    }

    @Override
    public void onScrollEnded() {

    }
}
