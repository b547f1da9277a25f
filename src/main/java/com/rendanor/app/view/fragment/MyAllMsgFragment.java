package com.rendanor.app.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aozhuo.edu.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.rendanor.app.view.activity.BaseActivity;
import com.rendanor.app.view.activity.MainActivity;
import com.rendanor.app.view.activity.MsgDetailActivity;
import com.rendanor.app.view.fragment.base.BaseFragment;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.net.response.YunduoApiResult;
import com.dravadex.yunduoketang.net.response.bean.MsgCountBean;
import com.dravadex.yunduoketang.net.subsciber.YunduoProgressSubscriber;
import com.dravadex.yunduoketang.util.CommonUtil;
import com.dravadex.yunduoketang.util.JsonUtil;
import com.dravadex.yunduoketang.util.Setting;
import com.dravadex.yunduoketang.view.adapter.BasePagerAdapter;
import com.dravadex.yunduoketang.view.event.EventGoneDotEvent;
import com.dravadex.yunduoketang.view.event.EventShowDotEvent;
import com.dravadex.yunduoketang.view.widget.NoScrollViewPager;
import com.dravadex.yunduoketang.xr.MsgDetailBean;
import com.dravadex.yunduoketang.xr.PushMsgEvent;

import java.util.ArrayList;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Message center with three tabs titled all, unread and read, each label carrying a count from the
 * server; the unread count also drives a badge through EventBus events.
 */
public class MyAllMsgFragment extends BaseFragment {
    @BindView(R.id.slid_tab_layout_msg_yd)
    SlidingTabLayout mSlidTabMsgYd;
    @BindView(R.id.vp_msg_content_yd)
    NoScrollViewPager mVpMsgContentYd;

    /**
     * Index of the selected tab, in title order: 0 all, 1 unread, 2 read. It starts at 0, so the
     * first tab shown is "all".
     */
    int selectTabPosition = 0;
    @Inject
    DaoSession mDaoSession;
    ArrayList<Fragment> tabFragments = new ArrayList<>();
    private NetManager mNetManager;
    @BindView(R.id.toolbar_back)
    Button mBack;
    @BindView(R.id.title)
    TextView mTitle;

    String titleContent = "";
    private int mAllDataSize;
    private int mUnReadDataSize;
    private int mReadDataSize;
    /**
     * Must be a MainActivity for any request in this class to run; the instanceof checks skip them
     * silently otherwise.
     */
    private BaseActivity mBaseActivity;
    /**
     * Starts true and is cleared after the first response with unread messages jumps to the unread
     * tab, so later count refreshes never move the user's tab.
     */
    private boolean canSelect;


    public static MyAllMsgFragment newInstance(BaseActivity baseActivity,String titleContent) {
        Bundle args = new Bundle();
        args.putString("content",titleContent);
        MyAllMsgFragment fragment = new MyAllMsgFragment();
        fragment.titleContent = titleContent;
        fragment.mBaseActivity = baseActivity;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Views must be bound before anything touches them. initTab must run before
        // getMessageCount, because setMsgCount calls notifyTitleAndData, which needs the pager
        // adapter in place.
        setContentView(R.layout.fragment_my_all_msg_yd);
        ButterKnife.bind(this, mContentView);
        canSelect = true;
        mBack.setVisibility(View.GONE);
        mTitle.setText(R.string.my_msg);
        initTab();
        getMessageCount();
    }


    @Override
    protected void setListener() {
    }

    protected void initData() {

    }

    private void initTab() {
        // The second argument does not follow tab position: tab 1 (unread) gets 2 and tab 2 (read)
        // gets 1. Keep this pairing in step with the title order in notifyTitleAndData.
        tabFragments.add(MyMsgFragment.newInstance(mBaseActivity,0));
        tabFragments.add(MyMsgFragment.newInstance(mBaseActivity,2));
        tabFragments.add(MyMsgFragment.newInstance(mBaseActivity,1));
        // The adapter must be set before notifyTitleAndData attaches the pager. The three titles
        // there must match these three fragments.
        mVpMsgContentYd.setAdapter(new BasePagerAdapter(getChildFragmentManager(), tabFragments));
        notifyTitleAndData();
        mSlidTabMsgYd.setIndicatorColor(CommonUtil.getColor(R.color.blue));
        mSlidTabMsgYd.setTextSelectColor(CommonUtil.getColor(R.color.blue));
        mSlidTabMsgYd.setUnderlineColor(CommonUtil.getColor(R.color.tab_underline_color));
        mSlidTabMsgYd.setTextUnselectColor(CommonUtil.getColor(R.color.chat_name_other_people));
        mSlidTabMsgYd.setDividerColor(CommonUtil.getColor(R.color.tab_underline_color));
        mSlidTabMsgYd.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                selectTabPosition = position;
            }

            @Override
            public void onTabReselect(int position) {
                selectTabPosition = position;
            }
        });
        mSlidTabMsgYd.setCurrentTab(selectTabPosition);
    }

    private void notifyTitleAndData() {

        // Each label is formatted with its count, for example the all label with mAllDataSize 5.
        // Before the first count response every count is 0.
        String[] mTitles = {getString(R.string.all, mAllDataSize), getString(R.string.unread, mUnReadDataSize), getString(R.string.read, mReadDataSize)};

        // Re-attaching the pager with fresh titles is how new counts reach the tab labels; this
        // runs on every count refresh.
        mSlidTabMsgYd.setViewPager(mVpMsgContentYd, mTitles);
        mSlidTabMsgYd.notifyDataSetChanged();
    }


    @Override
    public void onFirstUserVisible(boolean isVisibleToUser) {

    }


    @Override
    public void onUserVisible() {
    }

    @Override
    public void onUserInvisible() {

    }

    /**
     * Deletes message id on the server, bypassing the cache. Flag 0 re-fetches the counts so the
     * titles and badge follow; any other flag shows the server's message.
     */
    public void deleteMsg(final long id) {
        if (mBaseActivity instanceof MainActivity) {
            JsonObject object = BasicBean.newInstance(mBaseActivity);
            object.addProperty("token", Setting.getInstance(mBaseActivity).getToken());
            object.addProperty("id", id);
            object.addProperty("userId", Setting.getInstance(mBaseActivity).getUserId());
            CacheMode cacheMode = CacheMode.NO_CACHE;
            ((MainActivity) mBaseActivity).getNetManager().getApiData("user/delMessage", object, cacheMode)
                    .subscribe(new YunduoProgressSubscriber<Response<String>>(this) {
                        @Override
                        protected void onHandleSuccess(Response<String> stringResponse) {
                            YunduoApiResult result = JsonUtil.json2Bean(stringResponse.body(), new TypeToken<YunduoApiResult>() {
                            });
                            if (result.getFlag() == 0) {
                                getMessageCount();
                            } else {
                                noticeError(result.getMsg());
                            }
                        }
                    });
        }
    }

    /**
     * Marks message id as read on the server, bypassing the cache. On success the counts are
     * re-fetched, which moves the message's tally from unread to read.
     */
    public void readMsg(final long id) {
        if (mBaseActivity instanceof MainActivity) {
            JsonObject object = BasicBean.newInstance(mBaseActivity);
            object.addProperty("token", Setting.getInstance(mBaseActivity).getToken());
            object.addProperty("id", id);
            object.addProperty("userId", Setting.getInstance(mBaseActivity).getUserId());
            CacheMode cacheMode = CacheMode.NO_CACHE;
            ((MainActivity) mBaseActivity).getNetManager().getApiData("user/readMessage", object, cacheMode)
                    .subscribe(new YunduoProgressSubscriber<Response<String>>(this) {
                        @Override
                        protected void onHandleSuccess(Response<String> stringResponse) {
                            YunduoApiResult result = JsonUtil.json2Bean(stringResponse.body(), new TypeToken<YunduoApiResult>() {
                            });
                            if (result.getFlag() == 0) {
                                getMessageCount();
                            } else {
                                noticeError(result.getMsg());
                            }
                        }
                    });
        }
    }



    /**
     * Fetches the total, unread and read counts and passes them to setMsgCount. A nonzero flag
     * only shows the error and leaves the old counts in the titles.
     */
    public void getMessageCount() {
        if (mBaseActivity instanceof MainActivity) {
            JsonObject object = BasicBean.newInstance(mBaseActivity);
            object.addProperty("token", Setting.getInstance(mBaseActivity).getToken());
            object.addProperty("userId", Setting.getInstance(mBaseActivity).getUserId());
            ((MainActivity) mBaseActivity).getNetManager().getApiData("user/getStudentReadSum", object)
                    .subscribe(new YunduoProgressSubscriber<Response<String>>(this) {
                        @Override
                        protected void onHandleSuccess(Response<String> stringResponse) {
                            YunduoApiResult<MsgCountBean> result = JsonUtil.json2Bean(stringResponse.body(), new TypeToken<YunduoApiResult<MsgCountBean>>() {
                            });
                            if (result.getFlag() == 0) {
                                setMsgCount(result.getData());
                            } else {
                                noticeError(result.getMsg());
                            }
                        }
                    });
        }

    }

    private void setMsgCount(MsgCountBean data) {
        mAllDataSize = data.getTotal();
        mUnReadDataSize = data.getUnRead();
        mReadDataSize = data.getRead();
        notifyTitleAndData();
        // Zero or negative unread hides the badge; otherwise the badge gets the unread count.
        if( mUnReadDataSize <= 0) {
            EventBus.getDefault().post(new EventGoneDotEvent(0));
        } else {
            // Switches to the unread tab only once per fragment instance.
            if(canSelect) {
                selectTabPosition = 1;
                mSlidTabMsgYd.setCurrentTab(selectTabPosition);
                canSelect = false;
            }
            EventBus.getDefault().post(new EventShowDotEvent(0, mUnReadDataSize));
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected void onCreateComponent() {
        super.onCreateComponent();
    }
    /**
     * Runs on the main thread. A push with a null bean or an id of 0 or less is ignored. Otherwise
     * the detail screen opens, then the unread tab's list and the counts reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receivePushMessage(PushMsgEvent event) {
        MsgDetailBean bean = event.getBean();
        if(bean != null && bean.getId() > 0) {
            MsgDetailActivity.startActivity(context,bean);
            // Guards against pushes that arrive before initTab has filled the list.
            if(tabFragments.size() > 1) {
                Fragment fragment = tabFragments.get(1);
                if(fragment instanceof MyMsgFragment) {
                    ((MyMsgFragment) fragment).refresh();
                    getMessageCount();
                }
            }
        }

    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate and unregistering in onDestroy keeps the subscription across
        // view recreation. The isRegistered check avoids EventBus's exception on a double
        // register.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


}
