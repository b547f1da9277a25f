/*
 * Shows VIP privilege categories as tabs over a pager, with one VipAreaMoreFragment per category,
 * and fills the shown tab with courses from the server. onCreate binds the views and calls
 * initView, which reads the starting memberId from the intent and calls getData. The
 * "vip/vipPrivilege" reply goes through initVipPrivilege, which builds the tabs from the first
 * non-empty category list and then passes the course list to the fragment at the pager's current
 * position. The request code and the tab listener share memberId, tabFragments and
 * memberCategories. Picking a tab sets memberId and fetches again, unless that tab's fragment
 * already has data.
 */
package com.rendanor.app.view.activity;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aozhuo.edu.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.Response;
import com.rendanor.app.view.fragment.VipAreaMoreFragment;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.net.response.YunduoApiResult;
import com.dravadex.yunduoketang.net.response.bean.CmlcsBean;
import com.dravadex.yunduoketang.net.response.bean.CourseBean;
import com.dravadex.yunduoketang.net.response.bean.VipPrivilegeBean;
import com.dravadex.yunduoketang.net.subsciber.YunduoProgressSubscriber;
import com.dravadex.yunduoketang.util.BundleUtil;
import com.dravadex.yunduoketang.util.CheckUtil;
import com.dravadex.yunduoketang.util.CommonUtil;
import com.dravadex.yunduoketang.util.DrawableUtils;
import com.dravadex.yunduoketang.util.JsonUtil;
import com.dravadex.yunduoketang.util.ScreenUtils;
import com.dravadex.yunduoketang.util.Setting;
import com.dravadex.yunduoketang.view.adapter.BasePagerAdapter;
import com.dravadex.yunduoketang.view.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class VipAreaMoreActivity extends BaseActivity  {
     /**
      * initView reads memberId from the extras under this key; it is the category id whose tab
      * opens first.
      */
     public static String KEY_MEMBERID ="key_memberId";
    @BindView(R.id.toolbar_left)
    Button mBack;
    @BindView(org.brtc.R.id.title)
    TextView mTitle;
    @BindView(R.id.vp_content)
    NoScrollViewPager mVpContent;
    @BindView(R.id.slidingtablayout)
    SlidingTabLayout slidingtablayout;
    @Inject
    public DaoSession mDaoSession;
    @Inject
    NetManager mNetManager;
    ArrayList<Fragment> tabFragments = new ArrayList<>();

    int screenWidth;
    /**
     * Id of the selected category. It stays 0 until the extras or a tab selection set it, and
     * getData sends it only when it is positive.
     */
    int memberId = 0;
    @OnClick(R.id.toolbar_left)
    void back() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_area_more);
        ButterKnife.bind(this);
        initView();

    }

    @Override
    protected void createComponent() {
        super.createComponent();
        ((YunApplation) getApplication()).getAppComponent().inject(this);
    }

    private void initView() {
        Drawable leftDrawable = CommonUtil.getDrawable(R.mipmap.fanhui);
        Drawable drawable = DrawableUtils.tintDrawable(leftDrawable,ColorStateList.valueOf(CommonUtil.getColor(R.color.navigation_title_color)));
        // 调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mBack.setCompoundDrawables(drawable, null, null, null);
        mTitle.setText(R.string.membersarea_privilege);
        // screenWidth is read before getData, so initTab can size the tabs when the reply arrives.
        screenWidth= ScreenUtils.getScreenWidth(mCtx) ;
        memberId = BundleUtil.getIntFormBundle(getIntent().getExtras(),KEY_MEMBERID);
        getData();
    }
    public void getData(){
        JsonObject jsonObject = BasicBean.newInstance(mCtx);
        jsonObject.addProperty("token", Setting.getInstance(mCtx).getToken());
        jsonObject.addProperty("schoolId", Setting.getInstance(mCtx).getSchoolId());
        // With memberId 0, for example when no extra was passed and no tab has been picked, the
        // request carries no memberId field.
        if(memberId>0){

            jsonObject.addProperty("memberId",memberId);
        }

         mNetManager.getApiDataFirstNet("vip/vipPrivilege", jsonObject).subscribe(new YunduoProgressSubscriber<Response<String>>(this, false) {
            @Override
            protected void onHandleSuccess(Response<String> response) {
                YunduoApiResult<VipPrivilegeBean> rs = JsonUtil.json2Bean(response.body(), new TypeToken<YunduoApiResult<VipPrivilegeBean>>() {});

               // Flag 0 marks success. Any other flag shows the server's message and leaves the
               // tabs as they are.
               if (rs.getFlag() == 0) {
                    VipPrivilegeBean VipPrivilegeBean = rs.getData();
                   initVipPrivilege(VipPrivilegeBean);

                } else {
                    noticeError(rs.getMsg());
                }
            }

            @Override
            protected void onHandleError(Throwable e) {
                super.onHandleError(e);
                // tabs are only created after the first successful load
                int position = mVpContent.getmCurrentPosition();
                if (position >= 0 && position < tabFragments.size()) {
                    ((VipAreaMoreFragment) tabFragments.get(position)).refreshComplete();
                }
            }
        });
    }
    private void initVipPrivilege( VipPrivilegeBean bean){
        // A bean that CheckUtil judges empty stops here, leaving the tabs and fragments untouched.
        if(CheckUtil.isEmpty(bean)){
            return ;
        }

        // Tabs are built before the courses are handed over, so intData finds tabFragments filled
        // and the starting tab set.
        initTab(bean.getCmlcs());
        intData(bean.getVipCourses());
    }

    private void intData(List<CourseBean> vipCourses) {
        // If no tabs exist because no reply has carried categories yet, the courses are dropped.
        // Otherwise only the fragment at the pager's current position receives them.
        if (tabFragments.isEmpty()) return;
        ((VipAreaMoreFragment) tabFragments.get(mVpContent.getmCurrentPosition())).initData(vipCourses);

    }
    List<CmlcsBean> memberCategories;
   private void initTab( List<CmlcsBean> cmlcs) {
       // Tabs are built only once. An empty list is ignored, and once memberCategories is set,
       // later replies, such as those fetched on tab selection, go straight on to intData.
       if(CheckUtil.isEmpty(cmlcs)||CheckUtil.isNotEmpty(memberCategories))return;
       memberCategories = cmlcs;
       int cmlcssize = cmlcs.size();
       tabFragments.clear();
       String[] titles = new String[cmlcssize];
       int fragmentindex = 0;
       for (int i = 0; i < cmlcssize; i++) {
           CmlcsBean cb  = cmlcs.get(i);
           // The tab whose id equals memberId opens first. With no match the index stays 0, and
           // with several matches the last one wins.
           if(cb.getId()==memberId){
               fragmentindex=i;
           }
           titles[i]=cb.getName();

           tabFragments.add(VipAreaMoreFragment.newInstance(this));

       }
       int kWidth = screenWidth;
       // Each tab gets an equal share of the screen width, with at most four per screen. At 1080
       // px, 3 categories give 360 px each; 6 categories give 270 px each, so together they span
       // 1620 px.
       if (cmlcssize < 4) {
           kWidth = kWidth / cmlcssize;
       } else {
           kWidth = kWidth / 4;
       }
       // The width is worked out in pixels and converted before setTabWidth.
       slidingtablayout.setTabWidth(CommonUtil.px2dip(mCtx, kWidth));
       mVpContent.setAdapter(new BasePagerAdapter(getSupportFragmentManager(), tabFragments));
       slidingtablayout.setIndicatorColor(CommonUtil.getColor(R.color.blue));
       slidingtablayout.setTextSelectColor(CommonUtil.getColor(R.color.blue));
       slidingtablayout.setUnderlineColor(CommonUtil.getColor(R.color.tab_underline_color));
       slidingtablayout.setTextUnselectColor(CommonUtil.getColor(R.color.chat_name_other_people) );
       slidingtablayout.setDividerColor(CommonUtil.getColor(R.color.tab_underline_color));
       slidingtablayout.setViewPager(mVpContent,titles);
       slidingtablayout.setOnTabSelectListener(new OnTabSelectListener() {
           @Override
           public void onTabSelect(int position) {
               // memberCategories and tabFragments share indices, so position selects both the entry
               // and its fragment.
               CmlcsBean cb  = memberCategories.get(position);
               memberId = cb.getId();
               // Returning to a tab whose fragment already has data sends no request.
               if(!((VipAreaMoreFragment) tabFragments.get(position)).isInitData())
                   getData();
           }

           @Override
           public void onTabReselect(int position) {

           }
       });

       // Opens on the tab found for the incoming memberId.
       slidingtablayout.setCurrentTab(fragmentindex);
   }
}
