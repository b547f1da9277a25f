/*
 * Launches a live or replay session for a lesson by routing it to one of several player SDKs,
 * chosen from the lesson's live company type. The public live entry points first request
 * microphone and camera permission through PermissionManager and continue into toLive only once
 * granted. toLive checks the per-SDK parameters taken from the lesson and the
 * CheckLivePermissionBean, and shows a toast and stops when required ones are missing. For the ZS
 * type it builds a Bundle that it shares with checkZsReplay, whose replay picker dialog may launch
 * later. Several values decide what goes into that Bundle and where it goes: setListData supplies
 * module, class type and buy flag, setJumpCustom sets the jump mode, and the public-course
 * overload sets the public flag.
 */
package com.dravadex.yunduoketang.data.live;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.baijiayun.BJYPlayerSDK;
import com.baijiayun.live.ui.LiveSDKWithUI;
import com.baijiayun.livecore.LiveSDK;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.videoplayer.ui.playback.PBRoomUI;
import com.bokecc.dwlivedemo.CCLive;
import com.easefun.polyv.cloudclassdemo.PolyvLiveConfig;
import com.gensee.rtdemo.CustomLiveActivty;
import com.gensee.rtdemo.MutiVideoActivity;
import com.gensee.voddemo.PlayActivity;
import com.talkfun.cloudlive.core.play.live.normal.activity.LiveNativeActivity;
import com.talkfun.cloudlive.core.play.playback.activity.PlaybackNativeActivity;
import com.dravadex.yunduoketang.R;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.data.PermissionManager;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.response.bean.CheckLivePermissionBean;
import com.dravadex.yunduoketang.net.response.bean.LiveFace;
import com.dravadex.yunduoketang.net.response.bean.OpenCourseBean;
import com.dravadex.yunduoketang.net.response.bean.YunduoBjy;
import com.dravadex.yunduoketang.net.response.bean.YunduoBlvsParam;
import com.dravadex.yunduoketang.net.response.bean.YunduoCcLiveParams;
import com.dravadex.yunduoketang.net.response.bean.YunduoTky;
import com.dravadex.yunduoketang.util.CheckUtil;
import com.dravadex.yunduoketang.util.CommonUtil;
import com.dravadex.yunduoketang.util.Setting;
import com.dravadex.yunduoketang.util.ToastUtil;
import com.dravadex.yunduoketang.view.bean.BasicLive;
import com.dravadex.yunduoketang.view.bean.ZsAuthBean;
import com.dravadex.yunduoketang.view.dialog.ReplayDialog;
import com.dravadex.yunduoketang.view.event.EventRuixinClickLiveEvent;
import com.dravadex.yunduoketang.view.event.EventRuixinClickPlayEvent;
import com.dravadex.yunduoketang.view.typeEnum.LiveCompanyTypeEnum;

import java.net.URLDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class CourseLiveManager {


    /**
     * Used for every intent, dialog and permission request. setActivity and setListData replace
     * it, so launches go to whichever activity was set last.
     */
    private Activity mContext;
    private DaoSession mDaoSession;
    private ReplayDialog<CheckLivePermissionBean.AllReplayUrl.RecordlistBean> mTkyReplayDialog;
    /**
     * 判断是否跳转到自定义直播页面
     * */
    boolean isJumpCustom = true;
    /*公开课直播判断*/
    boolean isPublicCourse;

    /**
     * moudleName and moudleId reach the bundle only for the custom live page. classTypeId and
     * buyFlag reach every ZS bundle, and all four keep null or 0 until setListData runs.
     */
    String moudleName;
    int moudleId;
    private String classTypeId;
    private int buyFlag;
    /**
     * Created on the first multi-record ZS replay and reused afterwards; each later call sets a
     * new listener on it.
     */
    private ReplayDialog<CheckLivePermissionBean.AllReplayUrl.ZsRecord> mReplayDialog;

    public static CourseLiveManager newInstance(Activity context, DaoSession mDaoSession){
        return new CourseLiveManager(context,mDaoSession);
    }

    private CourseLiveManager(Activity mContext, DaoSession mDaoSession) {
        this.mContext = mContext;
        this.mDaoSession = mDaoSession;
    }

    /**
     * toLive runs only from the grant callback. On denial, PermissionManager shows its toast or
     * settings dialog and nothing launches.
     */
    public void live(BasicLive live,boolean isRePlayOfBack, CheckLivePermissionBean livePermissionBean){

         PermissionManager.newInstance(mContext).callBack(() -> toLive(live,isRePlayOfBack,livePermissionBean)).permission("MICROPHONE","CAMERA");

    }

    /*设置公开课直播标识后进入直播*/
    public void live(OpenCourseBean openCourseBean,boolean isRePlayOfBack, CheckLivePermissionBean livePermissionBean,boolean isPublicCourse){
        // The flag stays set for later calls on this instance, since nothing in this class sets it
        // back.
        this.isPublicCourse = isPublicCourse;
        live(openCourseBean,isRePlayOfBack,livePermissionBean);
    }

    private void toLive(BasicLive live, boolean isRePlayOfBack, CheckLivePermissionBean livePermissionBean )
    {

        String assessToken = livePermissionBean.getAssessToken();
        ZsAuthBean zsAuthBean = livePermissionBean.getZsAuth();
        livePermissionBean.getReplayUrl();
        livePermissionBean.getTkyAccount();
        String nickName = getNickName(livePermissionBean);

        // A type that matches none of the branches below launches nothing.
        LiveCompanyTypeEnum liveCompanyTypeEnum = LiveCompanyTypeEnum.getTypeEnumByName(live.getLiveCompanyType());
        if (liveCompanyTypeEnum == LiveCompanyTypeEnum.Live_Company_TYPE_BJY) {  //BJY

            if (!isRePlayOfBack) {


                YunduoBjy bjy = live.getBjy();
                // Live entry needs roomId and userRole. Both are later parsed with Long.valueOf
                // and Integer.valueOf, which throw NumberFormatException on non-numeric text.
                if (CheckUtil.isEmpty(bjy) ||CheckUtil.isEmpty(bjy.getRoomId())||CheckUtil.isEmpty(bjy.getUserRole()))
                {
                    ToastUtil.showToast(YunApplation.context,R.string.config_info_is_empty);
                    return;
                }
                //注入私有域名
                if (CheckUtil.isNotEmpty(bjy.getPrivateDomain())) {
                    // This is a static SDK field, so once set the domain stays in effect for later
                    // rooms; a lesson without its own domain does not clear it.
                    LiveSDK.customEnvironmentPrefix = bjy.getPrivateDomain();
                }

                /**禁用连麦队列占位*/
                LiveSDKWithUI.disableSpeakQueuePlaceholder();
                /**设置用户信息*/
                LiveSDKWithUI.LiveRoomUserModel userModel = new LiveSDKWithUI.LiveRoomUserModel(bjy.getUserName(),
                        bjy.getUserAvatar(), bjy.getUserNumber(),  /*用户id*/
                        LPConstants.LPUserType.from(Integer.valueOf(bjy.getUserRole())));  /*用户角色*/
                /**进入直播房间*/
                LiveSDKWithUI.enterRoom(mContext,
                        Long.valueOf(bjy.getRoomId()), /*直播房间号*/
                        bjy.getSign(), /*签名*/
                        userModel, new LiveSDKWithUI.LiveSDKEnterRoomListener() {
                            @Override
                            public void onError(String error) {
                            }
                        });

            } else {
                YunduoBjy bjy = live.getBjy();
                // Replay needs a token instead of a userRole.
                if (CheckUtil.isEmpty(bjy)  ||CheckUtil.isEmpty(bjy.getRoomId()) || CheckUtil.isEmpty(bjy.getToken()))
                {
                    ToastUtil.showToast(YunApplation.context,R.string.config_info_is_empty);
                    return;
                }
                //注入私有域名
                if (CheckUtil.isNotEmpty(bjy.getPrivateDomain())) {
                    // Also static, so the domain carries over to later replays in the same way.
                    BJYPlayerSDK.CUSTOM_DOMAIN = bjy.getPrivateDomain();
                }

                PBRoomUI.enterPBRoom(mContext,
                        bjy.getRoomId(),  /*直播房间号*/
                        bjy.getToken(),  /*服务器给的签名*/
                        "0",
                        new PBRoomUI.OnEnterPBRoomFailedListener() {  /*进入回放房间失败监听*/
                            @Override
                            public void onEnterPBRoomFailed(String error) {

                                ToastUtil.showStringToast(YunApplation.context,error);
                            }
                        });
            }
        } else if (liveCompanyTypeEnum == LiveCompanyTypeEnum.LIVE_COMPANY_TYPE_ZS) {

            // liveCode starts as the raw address. getDomain's result then loses every slash, so
            // "abc/" becomes "abc". If a step throws, liveCode keeps the value it had before that
            // step.
            String liveCode = live.getAddress();
            try {
                liveCode = CommonUtil.getDomain(liveCode);
                liveCode = liveCode.replace("/", "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            Class<?> cls;
            Intent intent;
            Bundle bundle = new Bundle();
            // Public courses pick the player activity by the replay flag. Other lessons go to the
            // custom page, which also receives the lesson object, so live must then be a LiveFace
            // or the cast throws ClassCastException.
            if (isPublicCourse) {  //公开课全部使用播放器
                cls = isRePlayOfBack ? PlayActivity.class : MutiVideoActivity.class;
                intent = new Intent(mContext, cls);
            }else {
                //自定义直播页面
                intent = new Intent(mContext, CustomLiveActivty.class);
                bundle.putSerializable("live_face", (LiveFace) live);// 封装实体类
                bundle.putString("module",moudleName);//将模块名
                bundle.putInt("module_id",moudleId);//将模块主键Id
            }
            // These extras go to every ZS target, whichever activity was chosen above.
            bundle.putSerializable("is_back", isRePlayOfBack);
            bundle.putString("classtypeid",classTypeId);
            bundle.putInt("buyflag", buyFlag);
            bundle.putString("address",liveCode);
            bundle.putString("passWord",live.getWatchPassword());

            bundle.putString("type",live.getServiceType());

            bundle.putString("title",live.getLessonName());

            bundle.putString("nick",nickName);

            bundle.putLong("user_id", Setting.getInstance(mContext).getUserId());

            // Only LiveFace supplies a lesson id. Other BasicLive types add neither extra.
            if (live instanceof LiveFace) {
                LiveFace face = (LiveFace) live;
                bundle.putString("course_time",face.getLessonTimeStart());
                bundle.putString("lesson_id",face.getLessonId());
            }else if (live instanceof OpenCourseBean) {
                OpenCourseBean courseBean = (OpenCourseBean) live;
                bundle.putString("course_time",courseBean.getStartTime());
            }

            // With two or more ZS replay records the dialog takes over and nothing launches here.
            // The uid and k added below go into the same bundle the dialog listener holds, so they
            // are present when the user picks a record.
            if (isRePlayOfBack) { //如果是回看
                boolean isAllReplay = checkZsReplay(livePermissionBean, bundle);
                if (isAllReplay) {//有多条回放记录,由弹框选择后跳转
                    if (CheckUtil.isNotEmpty(zsAuthBean)) {
                        bundle.putLong("uid", zsAuthBean.getUid());
                        bundle.putString("k", zsAuthBean.getK());
                    }
                    return;
                }
            }

            // The dialog path returned above and takes liveromm from the chosen record's URL
            // instead of the lesson's room number.
            bundle.putString("liveromm", live.getLiveroomNo());

            if (CheckUtil.isNotEmpty(zsAuthBean)) {
                bundle.putLong("uid", zsAuthBean.getUid());
                bundle.putString("k", zsAuthBean.getK());
            }

            // When isJumpCustom is false, the bundle is posted on EventBus as a play event for
            // replay or a live event otherwise, and no activity is started here.
            if (isJumpCustom){//直接跳转
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }else{
                if (isRePlayOfBack) {
                    EventBus.getDefault().post(new EventRuixinClickPlayEvent(1,bundle));
                }else {
                    EventBus.getDefault().post(new EventRuixinClickLiveEvent(1,bundle));
                }
            }
            // Restores direct launching after every non-dialog ZS launch, so a false set through
            // setJumpCustom applies to one launch only.
            setJumpCustom(true);

        } else if (liveCompanyTypeEnum == LiveCompanyTypeEnum.LIVE_COMPANY_TYPE_HT) { //直播 access_token  liveroomNo

            // Both live and replay need the access token. Its absence is reported with the
            // no_playback message.
            if (CheckUtil.isEmpty(assessToken)) {
                noticeError(mContext.getString(R.string.no_playback));
                return;
            }
            Intent intent;
            if (isRePlayOfBack) {
                intent = new Intent(mContext, PlaybackNativeActivity.class);
                // Only replay passes the room number; live entry relies on the token alone.
                intent.putExtra("id",live.getLiveroomNo());
            } else {
                intent = new Intent(mContext, LiveNativeActivity.class);
            }
            intent.putExtra("token",assessToken);

            mContext.startActivity(intent);
        } else if (liveCompanyTypeEnum == LiveCompanyTypeEnum.LIVE_COMPANY_TYPE_BLVS) {//保利威视

            YunduoBlvsParam blvsParam = live.getBlvsParam();
            toPolyvsLive(blvsParam,livePermissionBean);
        }else if (liveCompanyTypeEnum == LiveCompanyTypeEnum.LIVE_COMPANY_TYPE_TKY) {
            ToastUtil.showStringToast(YunApplation.getYunApplation(),"暂不支持此直播平台");
        }else  if (liveCompanyTypeEnum == LiveCompanyTypeEnum.LIVE_COMPANY_TYPE_CC){
            // CC parameters come from the permission response rather than the lesson. Replay
            // additionally passes the lesson's class lesson id.
            YunduoCcLiveParams ccPaream = livePermissionBean.getCcPaream();
            if (CheckUtil.isEmpty(ccPaream)) {
                noticeError("参数错误");
                return;
            }

            if (isRePlayOfBack) {
                CCLive.getSingleton(YunApplation.getYunApplation()).toBack(mContext,ccPaream.getUserId(),ccPaream.getLiveRoomId(),
                        ccPaream.getLiveId(),ccPaream.getRePlayId(),ccPaream.getViewername(),ccPaream.getPassWord(),live.getClassLessonId(),"0");
            }else {
                CCLive.getSingleton(YunApplation.getYunApplation()).toLive(mContext, ccPaream.getLiveRoomId(), ccPaream.getUserId(),ccPaream.getPassWord(),ccPaream.getViewername(),true);
            }

        }
    }

    /*检测是否有多条回放*/
    private boolean checkZsReplay(CheckLivePermissionBean livePermissionBean, Bundle bundle) {
        // Returns true only when there are at least two ZS records. With one or none the caller
        // goes on to launch with the lesson's own liveromm.
        CheckLivePermissionBean.AllReplayUrl allReplayUrl = livePermissionBean.getAllReplayUrl();
        if (CheckUtil.isNotEmpty(allReplayUrl) && CheckUtil.isNotEmpty(allReplayUrl.getZsRecordList())
                    && allReplayUrl.getZsRecordList().size() > 1) { //有多条数据才本地显示
                if (mReplayDialog == null) {
                    mReplayDialog = new ReplayDialog<>();
                }
                mReplayDialog.showDialog((mContext).getFragmentManager(), allReplayUrl.getZsRecordList());
                mReplayDialog.setListener(record-> {
                    String recordUrl = record.getUrl();
                        // KEY_LIVEROMM_PATTERN captures the alphanumeric run between a slash and a
                        // question mark, so ".../ab12?t=1" gives "ab12". Each match overwrites
                        // liveromm and launches, and a URL with no match launches nothing.
                        Matcher matcher = KEY_LIVEROMM_PATTERN.matcher(recordUrl);
                        while (matcher.find()) {
                            bundle.putString("liveromm", matcher.group(1));
                            // Public courses always replay in PlayActivity, ignoring isJumpCustom;
                            // only the other branch resets the jump mode.
                            if (isPublicCourse) {
                                Intent intent = new Intent(mContext, PlayActivity.class);
                                intent.putExtras(bundle);
                                mContext.startActivity(intent);
                            }else {
                                if (isJumpCustom){//直接跳转
                                    Intent intent = new Intent(mContext, CustomLiveActivty.class);
                                    intent.putExtras(bundle);
                                    mContext.startActivity(intent);
                                }else {
                                    EventBus.getDefault().post(new EventRuixinClickPlayEvent(1,bundle));
                                }
                                setJumpCustom(true);
                            }
                        }
                });

                return true;

        }

        return false;
    }

    /**
     * Compiled once for the class and read only by the replay dialog listener.
     */
    private static Pattern KEY_LIVEROMM_PATTERN = Pattern.compile("/([0-9a-zA-Z]+)\\?");

    private void toPolyvsLive(YunduoBlvsParam blvsParam, CheckLivePermissionBean livePermissionBean)
    {
        // Initialization runs before the parameter check, so the SDK is set up even when blvsParam
        // is missing. When the app id or secret is absent, the method returns with no toast.
        boolean isLoad = initPolvLive();
        if (isLoad) {
            if (CheckUtil.isEmpty(blvsParam)) {
                ToastUtil.showToast(YunApplation.context,R.string.config_info_is_empty);
                return;
            }
            PolyvLiveConfig.getInstance().toPolyLivePlay(mContext, blvsParam.getBlvsUserId(), blvsParam.getChannelId(),
                    false, blvsParam.getChatUserId(), getNickName(livePermissionBean));
        }
    }

    private boolean initPolvLive() {
        // Reads the app id and secret from Setting on each call, and initializes the shared
        // PolyvLiveConfig again every time both are present.
        String blvsLiveAppId = Setting.getInstance().getBlvsLiveAppId();
        String blvsLiveAppSecret = Setting.getInstance().getBlvsLiveAppSecret();
        if (CheckUtil.isNotEmpty(blvsLiveAppId) && CheckUtil.isNotEmpty(blvsLiveAppSecret)) {
            PolyvLiveConfig liveConfig = PolyvLiveConfig.getInstance();
            liveConfig.setApplication(mContext.getApplication());
            liveConfig.init(blvsLiveAppId, blvsLiveAppSecret);
            return true;
        }
        return false;
    }

    private void toTkyLive(YunduoTky tky, BasicLive live, boolean isRePlayOfBack, String loginEmail, CheckLivePermissionBean livePermissionBean)
    {
    }

    /**
     * Public courses use the URL-decoded public user name, and a decoding failure leaves "".
     * Otherwise each later source is tried only while the result is still empty: ZS nickname, then
     * the first stored UserInfo's nickName, then its name, then the saved phone number.
     */
    private String getNickName(CheckLivePermissionBean livePermissionBean) {
        ZsAuthBean zsAuthBean = livePermissionBean.getZsAuth();
        String nickName = "";
        if (CheckUtil.isNotEmpty(livePermissionBean.getPublicUserName())) { //公开课昵称处理
            try {
                nickName = URLDecoder.decode(livePermissionBean.getPublicUserName());
            } catch (Exception e) {
            }
        } else {
            if (CheckUtil.isNotEmpty(zsAuthBean)) {
                nickName = zsAuthBean.getNickname();
            }
            if (TextUtils.isEmpty(nickName)) {
                nickName = "";
                try {
                    // loadAll().get(0) throws on an empty table. The catch leaves nickName as "",
                    // so the next fallback is tried.
                    nickName = mDaoSession.getUserInfoDao().loadAll().get(0).getNickName();
                } catch (Exception e) {
                }

            }
            if (TextUtils.isEmpty(nickName)) {
                nickName = "";
                try {
                    nickName = mDaoSession.getUserInfoDao().loadAll().get(0).getName();
                } catch (Exception e) {
                }

            }
            if (TextUtils.isEmpty(nickName)) {
                nickName = "";
                try {
                    nickName = Setting.getInstance(YunApplation.context).getPhoneNum();
                } catch (Exception e) {
                }

            }

        }
        return nickName;
    }

    private void noticeError(String message) {
        ToastUtil.showStringToast(YunApplation.context,message);
    }

    /**
     * True starts the ZS activity directly, and false routes the next ZS launch through EventBus.
     * toLive and the replay listener set it back to true after launching.
     */
    public void setJumpCustom(boolean jumpCustom) {
        isJumpCustom = jumpCustom;
    }

    /**
     * Later launches, dialogs and permission requests use this activity.
     */
    public void setActivity(FragmentActivity activity) {
        mContext = activity;
    }

    /**
     * Call before live() for ZS lessons so the bundle carries these values. It also replaces the
     * launch activity.
     */
    public void setListData(String moudleName, int moudleId,String classTypeId,int buyFlag,Activity activity){
        this.moudleName = moudleName;
        this.moudleId = moudleId;
        this.classTypeId = classTypeId;
        this.buyFlag = buyFlag;
        this.mContext = activity;
    }


}
