package com.dravadex.yunduoketang.database.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dravadex.yunduoketang.view.typeEnum.DownloadState;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Keep;
import org.greenrobot.greendao.annotation.Transient;

@Entity
public class LessonsBean implements MultiItemEntity {

    @Id(autoincrement =true)
    private Long id;

    private Long lessonId;

    private Long moduleId;

    private String liveType;
    //内容几
    private String moduleName;
    //直播名字
    private String lessonName;

    private String classType;

    private String assessToken;

    private String localUrl;

    @Transient
    private boolean selected;
    //子条目的下载按钮状态
    private String state = DownloadState.NORMAL.getName();

    private long finishSize;

    private String liveRoomNo;

    private String offlinePackageUrl;

    private String courseImage;

    private String userAvatar;
    private String sign;
    private String userName;
    private String userRole;
    private String userNumber;
    private String privateDomain;
    private String token;
    @Transient
    private boolean isToDown;

    private String UserId;
    private String CompanyId;
    private String CourseId;
    private String CourseName;
    private int orderID;
    private String address;
    private String watchPassword;

    @Keep
    public LessonsBean(Long id, Long lessonId, Long moduleId, String liveType,String moduleName, String lessonName, String classType,
                       String assessToken ,boolean selected, String state, String liveRoomNo, String offlinePackageUrl, String courseImage,
                       String userAvatar, String sign, String userName, String userRole, String userNumber, String privateDomain, String token
            ,String userId, String companyId, String courseId , String CourseName,int orderID, String address, String watchPassword, boolean isToDown) {
        this.id = id;
        this.lessonId = lessonId;
        this.moduleId = moduleId;
        this.liveType = liveType;
        this.moduleName = moduleName;
        this.lessonName = lessonName;
        this.classType = classType;
        this.assessToken = assessToken;
        this.selected = selected;
        this.state = state;
        this.liveRoomNo = liveRoomNo;
        this.offlinePackageUrl = offlinePackageUrl;
        this.courseImage = courseImage;
        this.userAvatar = userAvatar;
        this.sign = sign;
        this.userName = userName;
        this.userRole = userRole;
        this.userNumber = userNumber;
        this.privateDomain = privateDomain;
        this.token = token;
        this.UserId = userId;
        this.CompanyId = companyId;
        this.CourseId = courseId;
        this.CourseName = CourseName;
        this.orderID = orderID;
        this.address = address;
        this.watchPassword = watchPassword;
        this.isToDown = isToDown;
    }

    @Generated(hash = 112194720)
    public LessonsBean() {

    }


    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getCompanyId() {
        return CompanyId;
    }

    public void setCompanyId(String companyId) {
        CompanyId = companyId;
    }

    public String getCourseId() {
        return CourseId;
    }

    public void setCourseId(String courseId) {
        CourseId = courseId;
    }

    public String getOfflinePackageUrl() {
        return this.offlinePackageUrl;
    }

    public void setOfflinePackageUrl(String offlinePackageUrl) {
        this.offlinePackageUrl = offlinePackageUrl;
    }

    public String getCourseImage() {
        return this.courseImage;
    }

    public void setCourseImage(String courseImage) {
        this.courseImage = courseImage;
    }

    public Long getLessonId() {
        return lessonId;
    }

    public void setLessonId(Long lessonId) {
        this.lessonId = lessonId;
    }

    public Long getModuleId() {
        return moduleId;
    }

    public void setModuleId(Long moduleId) {
        this.moduleId = moduleId;
    }

    public String getLiveType() {
        return liveType;
    }

    public void setLiveType(String liveType) {
        this.liveType = liveType;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getLessonName() {
        return lessonName;
    }

    public void setLessonName(String lessonName) {
        this.lessonName = lessonName;
    }

    public String getClassType() {
        return classType;
    }

    public void setClassType(String classType) {
        this.classType = classType;
    }

    public String getAssessToken() {
        return assessToken;
    }

    public void setAssessToken(String assessToken) {
        this.assessToken = assessToken;
    }

    public boolean getSelected() {
        return this.selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getState() {
        return this.state;
    }

    public void setState(String state) {
        this.state = state;
    }

    @Override
    public int getItemType() {
        return 1;
    }

    public String getLiveRoomNo() {
        return this.liveRoomNo;
    }

    public void setLiveRoomNo(String liveRoomNo) {
        this.liveRoomNo = liveRoomNo;
    }

    public String getUserAvatar() {
        return this.userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public String getSign() {
        return this.sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserRole() {
        return this.userRole;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    public String getUserNumber() {
        return this.userNumber;
    }

    public void setUserNumber(String userNumber) {
        this.userNumber = userNumber;
    }

    public String getPrivateDomain() {
        return this.privateDomain;
    }

    public void setPrivateDomain(String privateDomain) {
        this.privateDomain = privateDomain;
    }

    public String getToken() {
        return this.token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getPerFinishSize() {
        return finishSize;
    }

    public void setPerFinishSize(long finishSize) {
        this.finishSize = finishSize;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getCourseName() {
        return this.CourseName;
    }

    public void setCourseName(String CourseName) {
        this.CourseName = CourseName;
    }

    public int getOrderID() {
        return this.orderID;
    }

    public void setOrderID(int orderID) {
        this.orderID = orderID;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public boolean isToDown() {
        return this.isToDown;
    }

    public void setToDown(boolean isToDown) {
        this.isToDown = isToDown;
    }

    public boolean getIsToDown() {
        return this.isToDown;
    }

    public void setIsToDown(boolean isToDown) {
        this.isToDown = isToDown;
    }

    public String getAddress() {
        return this.address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getWatchPassword() {
        return this.watchPassword;
    }

    public void setWatchPassword(String watchPassword) {
        this.watchPassword = watchPassword;
    }

}
