/*
 * Describes one face-to-face or live lesson: timing, classroom, live room and provider details,
 * replay state and list display flags, all reached through setters and getters. Several getters
 * implement BasicLive, so other code can handle the lesson through that interface. compareTo
 * orders lessons newest first. It joins lessonDate and lessonTimeStart and parses the result in
 * getTime. Sorting depends on those two fields being set first. Setters can change them later, so
 * a sorted list reflects the values at the time of the sort.
 */
package com.dravadex.yunduoketang.net.response.bean;

import com.orhanobut.logger.Logger;
import com.dravadex.yunduoketang.util.CheckUtil;
import com.dravadex.yunduoketang.util.DateUtil;
import com.dravadex.yunduoketang.view.bean.BasicLive;

import java.io.Serializable;

/*面授直播 实体类*/
public class LiveFace implements BasicLive, Comparable, Serializable {

    private String moduleName;
    private String lessonId;
    private boolean isClick = false;
    /**
     * onclick and clickId are public, so they can be written directly as well as through setters.
     * clickId stays -1 until something assigns it. isClick is a separate private flag with its own
     * accessors.
     */
    public boolean onclick = false;
    public int clickId = -1;
    private String lessonName;
    private String lessonDate;
    private String lessonTimeStart;
    private String lessonTimeEnd;
    private String classroomName;
    private String liveRoom;
    private String liveCompanyType;
    private String liveroomIdGh;
    private String liveroomNo;
    private String dayStatus;
    private String teachType;
    /**
     * A boxed Integer, so it is null until set. Unboxing a null from getStatus into an int throws
     * NullPointerException.
     */
    private Integer status;
    private String customer;
    private String secretKey;
    private String address;
    private String serviceType;
    private String watchPassword;
    private int freeFlag;
    private int delFlag;
    private int materialFlag;
    /**
     * Provider parameter objects returned by the BasicLive getters getBjy and getBlvsParam. They
     * stay null until their setters run.
     */
    YunduoBjy bjy;
    YunduoBlvsParam blvsParam;
    private String remark;
    private String classModuleName;
    private int meetHeadTitleId;
    /**
     * Display values set from outside; nothing in this class reads them.
     */
    private boolean meetIsEmpty;
    private boolean meetShowDivider;
    private int hasReplay;
    long lastStudyLength;


    public void setAddress(String address) {
        this.address = address;
    }

    public void setBjy(YunduoBjy bjy) {
        this.bjy = bjy;
    }

    public void setBlvsParam(YunduoBlvsParam blvsParam) {
        this.blvsParam = blvsParam;
    }

    public void setClassModuleName(String classModuleName) {
        this.classModuleName = classModuleName;
    }

    public void setClassroomName(String classroomName) {
        this.classroomName = classroomName;
    }

    public void setClick(boolean click) {
        isClick = click;
    }

    public void setClickId(int clickId) {
        this.clickId = clickId;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public void setDayStatus(String dayStatus) {
        this.dayStatus = dayStatus;
    }

    public void setDelFlag(int delFlag) {
        this.delFlag = delFlag;
    }

    public void setFreeFlag(int freeFlag) {
        this.freeFlag = freeFlag;
    }

    public void setHasReplay(int hasReplay) {
        this.hasReplay = hasReplay;
    }

    public void setLastStudyLength(long lastStudyLength) {
        this.lastStudyLength = lastStudyLength;
    }

    public void setLessonDate(String lessonDate) {
        this.lessonDate = lessonDate;
    }

    public void setLessonName(String lessonName) {
        this.lessonName = lessonName;
    }

    public void setLessonTimeEnd(String lessonTimeEnd) {
        this.lessonTimeEnd = lessonTimeEnd;
    }

    public void setLessonTimeStart(String lessonTimeStart) {
        this.lessonTimeStart = lessonTimeStart;
    }

    public void setLiveCompanyType(String liveCompanyType) {
        this.liveCompanyType = liveCompanyType;
    }

    public void setLiveRoom(String liveRoom) {
        this.liveRoom = liveRoom;
    }

    public void setLiveroomIdGh(String liveroomIdGh) {
        this.liveroomIdGh = liveroomIdGh;
    }

    public void setLiveroomNo(String liveroomNo) {
        this.liveroomNo = liveroomNo;
    }

    public void setMaterialFlag(int materialFlag) {
        this.materialFlag = materialFlag;
    }

    public void setMeetHeadTitleId(int meetHeadTitleId) {
        this.meetHeadTitleId = meetHeadTitleId;
    }

    public void setMeetIsEmpty(boolean meetIsEmpty) {
        this.meetIsEmpty = meetIsEmpty;
    }

    public void setMeetShowDivider(boolean meetShowDivider) {
        this.meetShowDivider = meetShowDivider;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public void setOnclick(boolean onclick) {
        this.onclick = onclick;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setTeachType(String teachType) {
        this.teachType = teachType;
    }

    public void setWatchPassword(String watchPassword) {
        this.watchPassword = watchPassword;
    }

    public String getModuleName() {
        return moduleName;
    }

    public boolean isClick() {
        return isClick;
    }

    public int getHasReplay() {
        return hasReplay;
    }

    public String getLessonId() {
        return lessonId;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public boolean isOnclick() {
        return onclick;
    }

    public int getClickId() {
        return clickId;
    }

    @Override
    public String getLessonName() {
        return lessonName;
    }

    public String getLessonDate() {
        return lessonDate;
    }

    public String getLessonTimeStart() {
        return lessonTimeStart;
    }

    public String getLessonTimeEnd() {
        return lessonTimeEnd;
    }

    public String getClassroomName() {
        return classroomName;
    }

    public String getLiveRoom() {
        return liveRoom;
    }

    @Override
    public String getLiveCompanyType() {
        return liveCompanyType;
    }

    public String getLiveroomIdGh() {
        return liveroomIdGh;
    }

    @Override
    public String getLiveroomNo() {
        return liveroomNo;
    }

    public String getDayStatus() {
        return dayStatus;
    }

    public String getTeachType() {
        return teachType;
    }

    public Integer getStatus() {
        return status;
    }

    @Override
    public String getCustomer() {
        return customer;
    }

    public String getSecretKey() {
        return secretKey;
    }

    @Override
    public String getAddress() {
        return address;
    }

    @Override
    public String getServiceType() {
        return serviceType;
    }

    @Override
    public String getWatchPassword() {
        return watchPassword;
    }


    public String getRemark() {
        return remark;
    }

    public String getClassModuleName() {
        return classModuleName;
    }

    public int getMeetHeadTitleId() {
        return meetHeadTitleId;
    }

    public boolean isMeetShowDivider() {
        return meetShowDivider;
    }

    public boolean isMeetIsEmpty() {
        return meetIsEmpty;
    }

    public int getDelFlag() {
        return delFlag;
    }

    public int getFreeFlag() {
        return freeFlag;
    }

    public int getMaterialFlag() {
        return materialFlag;
    }

    @Override
    public YunduoBjy getBjy() {
        return bjy;
    }

    @Override
    public YunduoBlvsParam getBlvsParam() {
        return blvsParam;
    }

    public long getLastStudyLength() {
        return lastStudyLength;
    }


    /**
     * Returns the same int as getHasReplay despite the boolean-style name, so it must be compared
     * with a number rather than used as a condition.
     */
    public int isHasReplay() {
        return hasReplay;
    }

    /**
     * Logs the input at error level, then parses it with DateUtil.getDate and returns epoch
     * milliseconds. It returns 0 when CheckUtil reports the parsed result empty. getDate runs
     * twice per call, once for the check and once for the value.
     */
    private long getTime(String time) {
        Logger.e("时间是》》》》" + time);
        if (CheckUtil.isNotEmpty(DateUtil.getDate(time))) {
            return DateUtil.getDate(time).getTime();
        } else {
            return 0;
        }
    }

    //降序
    @Override
    public int compareTo(Object o) {
        // The cast throws ClassCastException when o is not a LiveFace, so lists sorted this way
        // must hold only LiveFace items.
        LiveFace other = (LiveFace) o;
        // The two fields are joined with no separator, so the combined text must match a pattern
        // DateUtil accepts. A null field joins as the text null.
        long myTime = getTime(lessonDate + lessonTimeStart);
        long otherTime = getTime(other.lessonDate + other.lessonTimeStart);
        // The larger time returns -1, so later lessons sort first. Example: myTime 5000 and
        // otherTime 3000 give -1. An unparsable time becomes 0, so any lesson with a positive
        // parsed time sorts ahead of it.
        if (myTime > otherTime)
            return -1;
        else if (myTime < otherTime)
            return 1;
        else
            return 0;
    }

    /**
     * The BasicLive lesson id; it returns the same lessonId field as getLessonId.
     */
    @Override
    public String getClassLessonId() {
        return lessonId;
    }
}
