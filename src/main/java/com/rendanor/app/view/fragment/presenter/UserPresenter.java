/*
 * Builds the ordered list of entries for the user page, each a UserHold that ties a string
 * resource, an icon looked up by name together with the ThemeModeEnum, and the activity it opens.
 * getItemDatas picks one of three builders by theme mode. Each builder loads the SysConfigService
 * rows once and passes them down a chain of add methods that append to one shared list, so the
 * call order inside a builder is the display order. Most add methods return early unless a flag on
 * the first config row equals 1, and the theme mode decides whether an entry gets a top space, a
 * divider or neither. The invite and WeChat entries also read other DAO tables and fields of the
 * fragment.
 */
package com.rendanor.app.view.fragment.presenter;

import android.content.Intent;
import android.os.Bundle;

import com.aozhuo.edu.R;
import com.rendanor.app.view.activity.FavoriteActivity;
import com.rendanor.app.view.activity.LeaningCodeActivity;
import com.rendanor.app.view.activity.MyCourseActivity;
import com.rendanor.app.view.activity.MyCoursePackageActivity;
import com.rendanor.app.view.activity.MyDownloadActivityNew;
import com.rendanor.app.view.activity.MyInviteCodeActivity;
import com.rendanor.app.view.activity.MyMsgActivity;
import com.rendanor.app.view.activity.MyOrderActivity;
import com.rendanor.app.view.activity.MyQaActivity;
import com.rendanor.app.view.activity.MyVipActivity;
import com.rendanor.app.view.activity.SettingActivity;
import com.rendanor.app.view.activity.SubjectListBaseActivity;
import com.rendanor.app.view.activity.login.LoginActivity;
import com.rendanor.app.view.activity.myMoney.MyCouponActivity;
import com.rendanor.app.view.activity.myMoney.MyMoneyActivity;
import com.rendanor.app.view.activity.myMoney.MyPointsActivity;
import com.rendanor.app.view.fragment.base.UserBaseFragment;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.database.bean.InviteCheckStudentBean;
import com.dravadex.yunduoketang.database.bean.InviteConfigBean;
import com.dravadex.yunduoketang.database.bean.SysConfigService;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.util.CheckUtil;
import com.dravadex.yunduoketang.util.CommonUtil;
import com.dravadex.yunduoketang.util.Setting;
import com.dravadex.yunduoketang.view.bean.UserHold;
import com.dravadex.yunduoketang.view.typeEnum.ThemeModeEnum;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Keeps no list state between calls: every builder call reloads the tables through the DAO session
 * and returns a new list.
 */
public class UserPresenter {
    /**
     * Supplies the host activity for navigation, the context for icon lookup, and the WeChat bind
     * flag and bean read by the mode three builder.
     */
    private UserBaseFragment mUserFragment;
    /**
     * Source of the config, invite config and invite student tables read while building entries.
     */
    private DaoSession mDaoSession;

    @Inject
    public UserPresenter(UserBaseFragment mUserFragment, DaoSession mDaoSession) {
        this.mUserFragment = mUserFragment;
        this.mDaoSession = mDaoSession;
    }

    /**
     * getActivity() returns null when the fragment is not attached, so this must only run while
     * the fragment is attached.
     */
    public void login() {
        Intent intent = new Intent(mUserFragment.getActivity(), LoginActivity.class);
        mUserFragment.getActivity().startActivity(intent);
    }

    /**
     * MODE_DEFAULT and MODE_ONE share one builder; any other constant matches no case and the
     * method returns the empty list created first. A null tme throws NullPointerException at the
     * switch.
     */
    public ArrayList<UserHold> getItemDatas(ThemeModeEnum tme) {
        ArrayList<UserHold> items = new ArrayList<>();
        switch (tme) {
            case MODE_DEFAULT:
            case MODE_ONE:
                items = initOneItemDatas(tme);
                break;
            case MODE_TWO:
                items = initTwoItemDatas(tme);
                break;
            case MODE_THREE:
                items = initThreeItemDatas(tme);
                break;
        }
        return items;
    }

    /**
     * This is the only builder that adds the favorite and order entries, and it adds neither the
     * learning-code entry nor the settings entry.
     */
    public ArrayList<UserHold> initOneItemDatas(ThemeModeEnum tme) {
        // The add methods read only the first row of this list; an empty table hides every
        // config-gated entry but still leaves the ungated ones such as course.
        List<SysConfigService> list = mDaoSession.getSysConfigServiceDao().loadAll();
        ArrayList<UserHold> items = new ArrayList<UserHold>();
        addMyCourse(list, items, tme);
        addMyCoursePackage(list, items, tme);
        addMyFavorite(list, items, tme);
        addMyTiKu(list, items, tme);
        addMyOrder(list, items, tme);
        addMyVip(list, items, tme);
        addMyQA(list, items, tme);
        addMyVideoDownLoad(list, items, tme);
        addMyPoints(list, items, tme);
        addMyMoney(list, items, tme);
        addMyCoupon(list, items, tme);
        addMyInviteCode(list, items, tme);
        return items;
    }

    /**
     * Same chain as mode one without favorites and orders, with the learning-code entry added just
     * before invite.
     */
    public ArrayList<UserHold> initTwoItemDatas(ThemeModeEnum tme) {
        List<SysConfigService> list = mDaoSession.getSysConfigServiceDao().loadAll();
        ArrayList<UserHold> items = new ArrayList<UserHold>();
        addMyCourse(list, items, tme);
        addMyCoursePackage(list, items, tme);
        addMyTiKu(list, items, tme);
        addMyVip(list, items, tme);
        addMyQA(list, items, tme);
        addMyVideoDownLoad(list, items, tme);
        addMyPoints(list, items, tme);
        addMyMoney(list, items, tme);
        addMyCoupon(list, items, tme);
        addMyLearnCode(list, items, tme);
        addMyInviteCode(list, items, tme);
        return items;
    }

    /**
     * Mode two's chain plus an optional WeChat entry and a trailing settings entry.
     */
    public ArrayList<UserHold> initThreeItemDatas(ThemeModeEnum tme) {
        List<SysConfigService> list = mDaoSession.getSysConfigServiceDao().loadAll();
        ArrayList<UserHold> items = new ArrayList<UserHold>();
        addMyCourse(list, items, tme);
        addMyCoursePackage(list, items, tme);
        addMyTiKu(list, items, tme);
        addMyVip(list, items, tme);
        addMyQA(list, items, tme);
        addMyVideoDownLoad(list, items, tme);
        addMyPoints(list, items, tme);
        addMyMoney(list, items, tme);
        addMyCoupon(list, items, tme);
        addMyLearnCode(list, items, tme);
        addMyInviteCode(list, items, tme);
        // When the fragment reports true, the WeChat row lands after invite and before settings.
        if (mUserFragment.isShowWxBind()) {
            addWx(items);
        }
        // Called last, so settings sits below every other entry, including the WeChat row.
        addSetting(list, items, tme);
        return items;
    }

    /**
     * Not gated by config, so every builder's list starts with this entry; modes two and three
     * give it both a top space and a divider.
     */
    private void addMyCourse(List<SysConfigService> list, ArrayList<UserHold> items, ThemeModeEnum tme) {
        UserHold hold = new UserHold(R.string.my_course, CommonUtil.getResId(mUserFragment.context, "persona_kech", tme), MyCourseActivity.class);
        switch (tme) {
            case MODE_TWO:
            case MODE_THREE:
                hold.setShowTopSpace(true);
                hold.setShowDivider(true);
                break;
        }
        items.add(hold);
    }

    //我的课程包
    private void addMyCoursePackage(List<SysConfigService> list, ArrayList<UserHold> items, ThemeModeEnum tme) {
        // Hidden when the table is empty, the package flag is missing, or the flag holds any value
        // other than 1; the other config-gated entries use the same three-part test on their own
        // flag. Example: a flag of 0 or 2 hides the entry, 1 shows it.
        if (!CheckUtil.isNotEmpty(list) || !CheckUtil.isNotEmpty(list.get(0).getServiceClassPackage()) || list.get(0).getServiceClassPackage() != 1) {
            return;
        }
        UserHold hold = new UserHold(R.string.my_coursepackage, CommonUtil.getResId(mUserFragment.context, "persona_kechbao", tme), MyCoursePackageActivity.class);
        // Only mode three styles this entry; in mode two it gets neither a top space nor a
        // divider, unlike the entries added after it.
        switch (tme) {
            case MODE_THREE:
                hold.setShowDivider(true);

                break;
        }
        items.add(hold);
    }

    private void addMyFavorite(List<SysConfigService> list, ArrayList<UserHold> items, ThemeModeEnum tme) {
        UserHold hold = new UserHold(R.string.my_favorte, CommonUtil.getResId(mUserFragment.context, "persona_shoucang", tme), FavoriteActivity.class);
        switch (tme) {
            case MODE_TWO:
                hold.setShowTopSpace(true);
                break;
            case MODE_THREE:
                hold.setShowDivider(true);
                break;
        }
        items.add(hold);
    }

    private void addMyTiKu(List<SysConfigService> list, ArrayList<UserHold> items, ThemeModeEnum tme) {
        // The bundle makes SubjectListBaseActivity open with TYPE_MY_TIKU under KEY_TYPE; this is
        // the only entry here built with extras.
        Bundle bundle = new Bundle();
        bundle.putInt(SubjectListBaseActivity.KEY_TYPE, SubjectListBaseActivity.TYPE_MY_TIKU);
        UserHold hold = new UserHold(R.string.my_tiku, CommonUtil.getResId(mUserFragment.context, "persona_tiku", tme), SubjectListBaseActivity.class, bundle);
        switch (tme) {
            case MODE_TWO:
                hold.setShowTopSpace(true);
                break;
            case MODE_THREE:
                hold.setShowDivider(true);
                break;
        }
        items.add(hold);
    }

    private void addMyOrder(List<SysConfigService> list, ArrayList<UserHold> items, ThemeModeEnum tme) {
        UserHold hold = new UserHold(R.string.my_order, CommonUtil.getResId(mUserFragment.context, "persona_dingdan", tme), MyOrderActivity.class);
        switch (tme) {
            case MODE_TWO:
                hold.setShowTopSpace(true);
                break;
            case MODE_THREE:
                hold.setShowDivider(true);
                break;
        }
        items.add(hold);
    }

    private void addMyMsg(List<SysConfigService> list, ArrayList<UserHold> items, ThemeModeEnum tme) {
        UserHold hold = new UserHold(R.string.my_msg, CommonUtil.getResId(mUserFragment.context, "persona_xiaoxi", tme), MyMsgActivity.class);
        switch (tme) {
            case MODE_TWO:
                hold.setShowTopSpace(true);
                break;
            case MODE_THREE:
                hold.setShowDivider(true);
                break;
        }
        items.add(hold);
    }

    private void addMyVip(List<SysConfigService> list, ArrayList<UserHold> items, ThemeModeEnum tme) {
        // Shown only when the first config row's member flag equals 1.
        if (!CheckUtil.isNotEmpty(list) || !CheckUtil.isNotEmpty(list.get(0).getServiceMember()) || list.get(0).getServiceMember() != 1) {
            return;
        }
        UserHold hold = new UserHold(R.string.my_vip, CommonUtil.getResId(mUserFragment.context, "persona_huiyuan", tme), MyVipActivity.class);
        switch (tme) {
            case MODE_TWO:
                hold.setShowTopSpace(true);
                break;
            case MODE_THREE:
                hold.setShowDivider(true);
                break;
        }
        items.add(hold);
    }

    private void addMyQA(List<SysConfigService> list, ArrayList<UserHold> items, ThemeModeEnum tme) {
        // Shown only when the first config row's QA flag equals 1.
        if (!CheckUtil.isNotEmpty(list) || !CheckUtil.isNotEmpty(list.get(0).getServiceQA()) || list.get(0).getServiceQA() != 1) {
            return;
        }
        UserHold hold = new UserHold(R.string.my_qa, CommonUtil.getResId(mUserFragment.context, "persona_wenda", tme), MyQaActivity.class);
        switch (tme) {
            case MODE_TWO:
                hold.setShowTopSpace(true);
                break;
            case MODE_THREE:
                hold.setShowDivider(true);
                break;
        }
        items.add(hold);
    }

    private void addMyVideoDownLoad(List<SysConfigService> list, ArrayList<UserHold> items, ThemeModeEnum tme) {
        // Unlike the other gates, either of two flags enables this entry. Example: video download
        // 0 with cache download 1 still shows it; both missing, or both 0, hides it.
        if (!CheckUtil.isNotEmpty(list) || !(
                (CheckUtil.isNotEmpty(list.get(0).getServiceVideoDownLoad()) && list.get(0).getServiceVideoDownLoad() == 1)
                        || (CheckUtil.isNotEmpty(list.get(0).getCacheDownload()) && list.get(0).getCacheDownload() == 1)
        )) {
            return;
        }
        UserHold hold = new UserHold(R.string.my_download, CommonUtil.getResId(mUserFragment.context, "persona_huancuen", tme), MyDownloadActivityNew.class);
        switch (tme) {
            case MODE_TWO:
                hold.setShowTopSpace(true);
                break;
            case MODE_THREE:
                hold.setShowDivider(true);
                break;
        }
        items.add(hold);
    }

    private void addSetting(List<SysConfigService> list, ArrayList<UserHold> items, ThemeModeEnum tme) {
        // Not gated by config, and it is the only entry here that calls setRequireLogin(false).
        UserHold hold = new UserHold(R.string.setting, CommonUtil.getResId(mUserFragment.context, "persona_shezhi", tme), SettingActivity.class);
        hold.setRequireLogin(false);
        // In mode three this entry gets a top space rather than the divider the other entries get.
        switch (tme) {
            case MODE_THREE:
                hold.setShowTopSpace(true);
                break;
        }
        items.add(hold);
    }


    private void addMyPoints(List<SysConfigService> list, ArrayList<UserHold> items, ThemeModeEnum tme) {
        // Shown only when the first config row's integral flag equals 1.
        if (!CheckUtil.isNotEmpty(list) || !CheckUtil.isNotEmpty(list.get(0).getServiceIntegral()) || list.get(0).getServiceIntegral() != 1) {
            return;
        }
        UserHold hold = new UserHold(R.string.my_points, CommonUtil.getResId(mUserFragment.context, "persona_jifen", tme), MyPointsActivity.class);
        // The name is built each time the list is built, so a change in
        // CommonUtil.getIntegralName() shows up on the next rebuild.
        hold.setHoleName("我的" + CommonUtil.getIntegralName());
        switch (tme) {
            case MODE_TWO:
                hold.setShowTopSpace(true);
                break;
            case MODE_THREE:
                hold.setShowDivider(true);
                break;
        }
        items.add(hold);
    }

    private void addMyLearnCode(List<SysConfigService> list, ArrayList<UserHold> items, ThemeModeEnum tme) {
        // Gated on the study-card flag; only the mode two and mode three builders call this.
        if (!CheckUtil.isNotEmpty(list) || !CheckUtil.isNotEmpty(list.get(0).getServiceStudycard()) || list.get(0).getServiceStudycard() != 1) {
            return;
        }
        UserHold hold = new UserHold(R.string.learning_code_exchange, CommonUtil.getResId(mUserFragment.context, "user_persona_xuexima", tme), LeaningCodeActivity.class);
        switch (tme) {
            case MODE_TWO:
                hold.setShowTopSpace(true);
                break;
            case MODE_THREE:
                hold.setShowDivider(true);
                break;
        }
        items.add(hold);
    }

    private void addMyCoupon(List<SysConfigService> list, ArrayList<UserHold> items, ThemeModeEnum tme) {
        // Gated on the coupons open flag of the first config row.
        if (!CheckUtil.isNotEmpty(list) || !CheckUtil.isNotEmpty(list.get(0).getCouponsOpenflag()) || list.get(0).getCouponsOpenflag() != 1) {
            return;
        }
        UserHold hold = new UserHold(R.string.my_coupon, CommonUtil.getResId(mUserFragment.context, "persona_youhui", tme), MyCouponActivity.class);
        switch (tme) {
            case MODE_TWO:
                hold.setShowTopSpace(true);
                break;
            case MODE_THREE:
                hold.setShowDivider(true);
                break;
        }
        items.add(hold);
    }

    private void addMyMoney(List<SysConfigService> list, ArrayList<UserHold> items, ThemeModeEnum tme) {
        // Gated on the recharge card open flag of the first config row.
        if (!CheckUtil.isNotEmpty(list) || !CheckUtil.isNotEmpty(list.get(0).getRechargecardOpenflag()) || list.get(0).getRechargecardOpenflag() != 1) {
            return;
        }
        UserHold hold = new UserHold(R.string.my_money, CommonUtil.getResId(mUserFragment.context, "persona_yue", tme), MyMoneyActivity.class);
        switch (tme) {
            case MODE_TWO:
                hold.setShowTopSpace(true);
                break;
            case MODE_THREE:
                hold.setShowDivider(true);
                break;
        }
        items.add(hold);
    }

    private void addMyInviteCode(List<SysConfigService> list, ArrayList<UserHold> items, ThemeModeEnum tme) {
        // A user id of -1 from Setting ends the check before any invite table is read.
        if (Setting.getInstance(YunApplation.context).getUserId() == -1) {
            return;
        }
        List<InviteConfigBean> inviteConfigs = mDaoSession.getInviteConfigBeanDao().loadAll();
        List<InviteCheckStudentBean> inviteStudents = mDaoSession.getInviteCheckStudentBeanDao().loadAll();
        // Both tables need at least one row; only their first rows are compared below.
        if (CheckUtil.isEmpty(inviteConfigs) || CheckUtil.isEmpty(inviteStudents)) {
            return;
        }
        InviteConfigBean inviteConfig = inviteConfigs.get(0);
        InviteCheckStudentBean inviteStudent = inviteStudents.get(0);
        // Added only when the open flag and the permission both equal 1; any other pair, such as 1
        // and 0, adds nothing.
        if (inviteConfig.getOpenFlag() == 1 && inviteStudent.getPermission() == 1) {
            UserHold hold = new UserHold(R.string.my_invite, CommonUtil.getResId(mUserFragment.context, "persona_invite", tme), MyInviteCodeActivity.class);
            switch (tme) {
                case MODE_TWO:
                    hold.setShowTopSpace(true);
                    break;
                case MODE_THREE:
                    hold.setShowDivider(true);
                    break;
            }
            items.add(hold);
        }
    }

    private void addWx(ArrayList<UserHold> items) {
        // Adds nothing to an empty list; from the mode three builder the course entry is already
        // present, so this check passes there.
        if (CheckUtil.isNotEmpty(items)) {
            UserHold hold = new UserHold(R.string.my_wx, R.mipmap.icon_wx, MyInviteCodeActivity.class);
            // The nickname is set only for a bound account; otherwise setWxNickName is not called.
            if (mUserFragment.mWxBindBean.isBinding()) {
                hold.setWxNickName(mUserFragment.mWxBindBean.getUserNickname());
            }
            items.add(hold);
        }
    }
}
