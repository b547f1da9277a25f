/*
 * Shows a RecyclerView of UserHold items under a header with the avatar, name, signature, VIP icon
 * and a message badge. initView sets the layout, inflates the header from getHeadViewId (which
 * subclasses may override), binds it through HeadHolder, attaches the adapter and loads the items
 * from mUserPresenter. initLogin fills the header from the first stored UserInfo, and initLogout
 * puts in logged-out texts; both then reload the items. Item clicks go to toNextPage, and the
 * show-dot and gone-dot events update the badge on tv_mymsg.
 */
package com.rendanor.app.view.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aozhuo.edu.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rendanor.app.view.activity.FavoriteActivity;
import com.rendanor.app.view.activity.MyMsgActivity;
import com.rendanor.app.view.activity.MyOrderActivity;
import com.rendanor.app.view.activity.login.LoginActivity;
import com.rendanor.app.view.fragment.base.UserBaseFragment;
import com.dravadex.yunduoketang.config.GlideApp;
import com.dravadex.yunduoketang.database.bean.UserInfo;
import com.dravadex.yunduoketang.net.response.bean.UserInfoBean;
import com.dravadex.yunduoketang.util.CheckUtil;
import com.dravadex.yunduoketang.util.CommonUtil;
import com.dravadex.yunduoketang.view.adapter.UserModeTwoAdapter;
import com.dravadex.yunduoketang.view.bean.UserHold;
import com.dravadex.yunduoketang.view.event.EventGoneDotEvent;
import com.dravadex.yunduoketang.view.event.EventShowDotEvent;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

public class UserModeTwoFragment extends UserBaseFragment {
    @BindView(R.id.user_my_list)
    RecyclerView mUserList;
    /**
     * Protected so that UserModeThreeFragment can read and refresh the items.
     */
    protected UserModeTwoAdapter mUserGridAdapter;
    /**
     * Null until initView runs; the dot handlers check it before use.
     */
    HeadHolder headHolder;


    @Override
    protected void setListener() {
        // This dereferences mUserGridAdapter, so it needs initView to have created the adapter
        // first.
        mUserGridAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                UserHold UserHold = (UserHold) adapter.getItem(position);
                toNextPage(UserHold);
            }
        });
    }

    @Override
    public void initTheme() {
    }
    @Override
    protected void goneDot(EventGoneDotEvent event){
        // hide passes a count of 0 to setDot.
        if(CheckUtil.isNotEmpty(headHolder))   headHolder.hide();
    }
    @Override
    protected void showDot(EventShowDotEvent event) {
        if(CheckUtil.isNotEmpty(headHolder))   headHolder.setDot(event.getCount());
    }
    @Override
    protected void initLvInfo(UserInfoBean bean) {
      // The icon shows only when isShowVip is true, memberId is above 0, memberStatus is nonzero
      // and the overdue flag is not "0". Any exception, such as a null overdue string, hides the
      // icon.
      boolean disVip = isShowVip();
        try {
            if(disVip && bean.getMemberId() > 0 && bean.getMemberStatus() != 0 && !bean.getVipIsOverdue().equals("0")){
              headHolder.user_vip.setVisibility(View.VISIBLE);
                GlideApp.with(context).load(CommonUtil.getImageUrl(bean.getUserVipConfigIco())).into( headHolder.user_vip);
            }else {
              headHolder.user_vip.setVisibility(View.GONE);
            }
        }catch (Exception e){
            headHolder.user_vip.setVisibility(View.GONE);
        }
    }

    @Override
    public void setHoldDatas(ArrayList<UserHold> data) {
        mUserGridAdapter.setNewData(data);
    }


    @Override
    protected void initLogin() {
        try {
            // The first stored UserInfo is used. An empty table leaves a blank UserInfo, so the
            // avatar falls back to head_big.
            List<UserInfo> userInfos = mDaoSession.getUserInfoDao().loadAll();
             UserInfo bean = new UserInfo();
            if (userInfos.size() > 0) {
                bean = userInfos.get(0);
            }
            GlideApp.with(getActivity()).load(bean.getHeadPicMax()).placeholder(R.mipmap.head_big).error(R.mipmap.head_big).into(headHolder.mLoginPicture);
            String userName = CommonUtil.getUserNickName(bean);
            headHolder.mUserName.setText(userName);
            if (CheckUtil.isEmpty(bean.getUserSign())) {
                headHolder.mUserSign.setText(R.string.sign_not_exist);
            } else {
                headHolder.mUserSign.setText(bean.getUserSign());
            }
        } catch (Exception e) {
            // The exception is only printed, and the list is still rebuilt below.
            e.printStackTrace();
        }
        initUserHold();
    }

    @Override
    protected void initLogout() {
        // The header is reset to its logged-out texts and the default avatar.
        headHolder.mLoginPicture.setImageResource(R.mipmap.head_big);
        headHolder.mUserName.setText(R.string.registerOrLogin);
        headHolder.mUserSign.setText(R.string.clickLogingetmoreinfo);
        initUserHold();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_user_mode2);
        // mUserList is used below, so the layout that holds user_my_list must be set before this
        // point.
        super.initView(savedInstanceState);
        mUserGridAdapter = new UserModeTwoAdapter(context, themeModeEnum);
        // The header is inflated without a parent, from the id that subclasses may override.
        View headView = View.inflate(context, getHeadViewId(), null);
        mUserGridAdapter.setHeaderView(headView);

        // HeadHolder must be built after the inflate, because it binds the fields of that header
        // view.
        headHolder = new HeadHolder(headView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mUserList.setLayoutManager(layoutManager);
        mUserList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mUserList.setAdapter(mUserGridAdapter);
        initUserHold();
    }
    protected int getHeadViewId() {
        return R.layout.fragment_user_mode2_head;
    }

  private void initUserHold() {
      // The item list depends on the theme and comes from the presenter.
      ArrayList<UserHold> holds= mUserPresenter.getItemDatas(themeModeEnum);
      setHoldDatas(holds);
    }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // When a content view already exists, the fragment's fields are bound to it, and the unbinder
    // is kept for later release.
    if (mContentView != null) {
      unbinder = ButterKnife.bind(this, mContentView);
    }
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  /**
   * A non-static inner class, so its handlers can call the fragment's isLogin, toLogin, toSetting
   * and context.
   */
  public class HeadHolder {
        @BindView(R.id.user_login_picture)
        CircleImageView mLoginPicture;
        @BindView(R.id.user_vip)
        ImageView user_vip;
        @BindView(R.id.user_name)
        TextView mUserName;
        @BindView(R.id.user_sign)
        TextView mUserSign;
        @Nullable
        @BindView(R.id.toolbar_setting)
        View toolbar_setting;
        @BindView(R.id.tv_mymsg)
        TextView tv_mymsg;
        //红点
        private QBadgeView qBadgeView;
        public HeadHolder(View headView) {
           ButterKnife.bind(this,headView);

            // toolbar_setting is optional in the header layout, so its listener is added only when
            // the view exists.
            if(CheckUtil.isNotEmpty(toolbar_setting)){
                toolbar_setting.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toSetting();
                    }
                });
            }

            // One badge view is created for each holder, after the fields are bound.
            qBadgeView=new QBadgeView(getContext());
        }
        /*设置红点数量*/
        public void  setDot(int count){
            if(qBadgeView!=null){
                // Each call binds the badge to tv_mymsg again and sets its number; hide relies on
                // a count of 0.
                qBadgeView.bindTarget(tv_mymsg)
                        .setBadgeNumber(count)
                        .setBadgeGravity(Gravity.END | Gravity.TOP)
                        .setBadgeTextSize(8, true)
                        .setBadgeBackgroundColor(Color.RED)
                        .setBadgePadding(2, true)
                        .setGravityOffset(0, 0, true)
                        .setOnDragStateChangedListener(new Badge.OnDragStateChangedListener() {
                            @Override
                            public void onDragStateChanged(int dragState, Badge badge, View targetView) {
                            }
                        });
            }
        }
      public void  hide(){
            setDot(0);
      }
        @OnClick({R.id.user_login_layout})
        protected void onHeadViewClick(View v) {
            switch (v.getId()) {
                case R.id.user_login_layout://登录（个人信息）
                    // A logged-out user is sent to login; a logged-in user goes to the profile
                    // edit screen.
                    if (!isLogin()) {
                        toLogin();
                    } else {
                        toModifyUserInfo();
                    }
                    break;
            }
        }
        @OnClick({R.id.li_myorder, R.id.li_myfavorite, R.id.li_mymsg})
        protected void toNextPageWithRequireLogin(View v) {
            Intent intent = new Intent();
            // When logged out, all three entries open LoginActivity. When logged in, the clicked
            // view's id chooses the order, favorite or message screen.
            if (!isLogin()) {
                intent.setClass(context, LoginActivity.class);
            } else {
                switch (v.getId()) {

                    case R.id.li_myorder://我的订单
                        intent.setClass(context, MyOrderActivity.class);
                        break;

                    case R.id.li_myfavorite://我的收藏
                        intent.setClass(context, FavoriteActivity.class);
                        break;

                    case R.id.li_mymsg://我的消息
                        intent.setClass(context, MyMsgActivity.class);
                        break;

                }
            }
            context.startActivity(intent);
        }



    }

}
