/*
 * Describes one open course and exposes it through the BasicLive interface, so live-playback code
 * can treat it like any other lesson. Most methods return stored fields. getStatus alone computes
 * a value: it upgrades a not-yet-started course to BEGINING when the current time falls within 30
 * minutes before its start.
 */
package com.dravadex.yunduoketang.net.response.bean;

import com.orhanobut.logger.Logger;
import com.dravadex.yunduoketang.util.DateUtil;
import com.dravadex.yunduoketang.view.bean.BasicLive;

import java.text.ParseException;
import java.util.Date;

public class OpenCourseBean implements BasicLive{

    int id;
    int itemOneId;
    int itemSecondId;
    String openCourseName;
    String teacherName;
    String startOpenData;
    String startTime;//开始时间
    String endTime;//结束时间
    String cover;
    String detailDesc;

    String liveroomNo;
    String liveroomIdGh;
    String replayUrlGh;
    String studentUrlGh;
    int playStatus;//直播状态      -1 前期准备,1播放中(正在直播),0结束(可看回放)

    int hasReplay;//是否有回放  0 无回放记录  1有回放记录

    /**
     * 课程状态：预习，正常，过期。
     */
    public final static int READY = -1;
    public final static int SHOWING = 1;
    public final static int END = 0;
    /**
     * 特殊参数，直播倒计时开启时。
     */
    public final static int BEGINING = 2;

    YunduoBjy bjy;
    /**
     * getLiveServiceProvider and getLiveCompanyType both return this same value.
     */
    String liveServiceProvider;//直播供应商 CC/BJY/
    String address;
    String serviceType;
    String watchPassword;
    YunduoCcLiveParams ccPaream;
    YunduoBlvsParam blvsParam;

    public int getId() {
        return id;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getOpenCourseName() {
        return openCourseName;
    }

    public String getStartOpenData() {
        return startOpenData;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getCover() {
        return cover;
    }

    public String getDetailDesc() {
        return detailDesc;
    }

    public String getLiveroomIdGh() {
        return liveroomIdGh;
    }

    public String getLiveServiceProvider() {
        return liveServiceProvider;
    }

    public int getPlayStatus() {
        return playStatus;
    }

    /**
     * Returns playStatus unchanged unless it is READY. In that case startOpenData and startTime
     * are joined with a space and parsed by FORMATOR_HM, so together they must match that pattern.
     * Both bounds are strict: with a start of 10:00, a call at 09:40 yields BEGINING (2), while
     * 09:20, exactly 09:30 or 10:00 keep READY (-1). If either the start or the end string fails
     * to parse, the message is logged and READY is returned.
     */
    public int getStatus() {
        int status=playStatus;
        if(playStatus == READY){
            Date nowDate=DateUtil.getNow();
            String timestr=getStartOpenData()+" "+getStartTime();
            String endStr=getStartOpenData()+" "+getEndTime();
            try {
                Date startTime = DateUtil.FORMATOR_HM.parse(timestr);
                Date endTime = DateUtil.FORMATOR_HM.parse(endStr);
                // 开播前30分钟内视为即将开始
                if(nowDate.getTime() <startTime.getTime()
                        && nowDate.getTime() > startTime.getTime() -1000*60*30){
                    status=BEGINING;
                }
            } catch (ParseException e) {
                Logger.d(e.getMessage());
            }
        }
        return status;
    }

    /**
     * Returns the raw 0/1 flag as an int, not a boolean.
     */
    public int isHasReplay() {
        return hasReplay;
    }

    @Override
    public String getLiveCompanyType() {
        return liveServiceProvider;
    }

    /**
     * Builds the id as a decimal string from the int id, so 42 becomes "42".
     */
    @Override
    public String getClassLessonId() {
        return id+"";
    }

    @Override
    public YunduoBjy getBjy() {
        return bjy;
    }

    @Override
    public String getAddress() {
        return address;
    }

    @Override
    public String getLiveroomNo() {
        return liveroomNo;
    }

    @Override
    public String getWatchPassword() {
        return watchPassword;
    }

    @Override
    public String getServiceType() {
        return serviceType;
    }

    @Override
    public String getLessonName() {
        return openCourseName;
    }

    @Override
    public YunduoBlvsParam getBlvsParam() {
        return blvsParam;
    }

    /**
     * Always null for an open course.
     */
    @Override
    public String getCustomer() {
        return null;
    }
}
