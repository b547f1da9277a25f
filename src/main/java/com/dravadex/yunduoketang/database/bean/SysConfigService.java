package com.dravadex.yunduoketang.database.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity()
public class SysConfigService {

    @Id
    private Long id;

    private Integer serviceOpenClass;

    private Integer serviceTiKu;

    private Integer serviceClassPackage;

    private Integer serviceTeacher;

    private Integer serviceQA;

    private Integer serviceMember;

    private Integer serviceMemberPage;

    private Integer serviceVideoDownLoad;

    private Integer cacheDownload;

    private Integer allowThirdPartyOpen;

    private Integer serviceCustomExcel;

    private Integer serviceSchoolIndependence;

    private Integer serviceIntegral;

    private String serviceIntegralName;

    private Integer servicePromotion;

    private Integer couponsOpenflag;

    private Integer rechargecardOpenflag;

    private Integer serviceStudycard;

    private Integer courseComment;

    private Integer playBackSign;

    private String appFiliNumber;

    @Generated(hash = 1825302356)
    public SysConfigService(Long id, Integer serviceOpenClass, Integer serviceTiKu,
            Integer serviceClassPackage, Integer serviceTeacher, Integer serviceQA,
            Integer serviceMember, Integer serviceMemberPage,
            Integer serviceVideoDownLoad, Integer cacheDownload,
            Integer allowThirdPartyOpen, Integer serviceCustomExcel,
            Integer serviceSchoolIndependence, Integer serviceIntegral,
            String serviceIntegralName, Integer servicePromotion,
            Integer couponsOpenflag, Integer rechargecardOpenflag,
            Integer serviceStudycard, Integer courseComment,
            Integer playBackSign, String appFiliNumber) {
        this.id = id;
        this.serviceOpenClass = serviceOpenClass;
        this.serviceTiKu = serviceTiKu;
        this.serviceClassPackage = serviceClassPackage;
        this.serviceTeacher = serviceTeacher;
        this.serviceQA = serviceQA;
        this.serviceMember = serviceMember;
        this.serviceMemberPage = serviceMemberPage;
        this.serviceVideoDownLoad = serviceVideoDownLoad;
        this.cacheDownload = cacheDownload;
        this.allowThirdPartyOpen = allowThirdPartyOpen;
        this.serviceCustomExcel = serviceCustomExcel;
        this.serviceSchoolIndependence = serviceSchoolIndependence;
        this.serviceIntegral = serviceIntegral;
        this.serviceIntegralName = serviceIntegralName;
        this.servicePromotion = servicePromotion;
        this.couponsOpenflag = couponsOpenflag;
        this.rechargecardOpenflag = rechargecardOpenflag;
        this.serviceStudycard = serviceStudycard;
        this.courseComment = courseComment;
        this.playBackSign = playBackSign;
        this.appFiliNumber = appFiliNumber;
    }

    @Generated(hash = 1492700559)
    public SysConfigService() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getServiceOpenClass() {
        return this.serviceOpenClass;
    }

    public void setServiceOpenClass(Integer serviceOpenClass) {
        this.serviceOpenClass = serviceOpenClass;
    }

    public Integer getServiceTiKu() {
        return this.serviceTiKu;
    }

    public void setServiceTiKu(Integer serviceTiKu) {
        this.serviceTiKu = serviceTiKu;
    }

    public Integer getServiceClassPackage() {
        return this.serviceClassPackage;
    }

    public void setServiceClassPackage(Integer serviceClassPackage) {
        this.serviceClassPackage = serviceClassPackage;
    }

    public Integer getServiceTeacher() {
        return this.serviceTeacher;
    }

    public void setServiceTeacher(Integer serviceTeacher) {
        this.serviceTeacher = serviceTeacher;
    }

    public Integer getServiceQA() {
        return this.serviceQA;
    }

    public void setServiceQA(Integer serviceQA) {
        this.serviceQA = serviceQA;
    }

    public Integer getServiceMember() {
        return this.serviceMember;
    }

    public void setServiceMember(Integer serviceMember) {
        this.serviceMember = serviceMember;
    }

    public Integer getServiceMemberPage() {
        return this.serviceMemberPage;
    }

    public void setServiceMemberPage(Integer serviceMemberPage) {
        this.serviceMemberPage = serviceMemberPage;
    }

    public Integer getServiceVideoDownLoad() {
        return this.serviceVideoDownLoad;
    }

    public void setServiceVideoDownLoad(Integer serviceVideoDownLoad) {
        this.serviceVideoDownLoad = serviceVideoDownLoad;
    }

    public Integer getCacheDownload() {
        return this.cacheDownload;
    }

    public void setCacheDownload(Integer cacheDownload) {
        this.cacheDownload = cacheDownload;
    }

    public Integer getAllowThirdPartyOpen() {
        return this.allowThirdPartyOpen;
    }

    public void setAllowThirdPartyOpen(Integer allowThirdPartyOpen) {
        this.allowThirdPartyOpen = allowThirdPartyOpen;
    }

    public Integer getServiceCustomExcel() {
        return this.serviceCustomExcel;
    }

    public void setServiceCustomExcel(Integer serviceCustomExcel) {
        this.serviceCustomExcel = serviceCustomExcel;
    }

    public Integer getServiceSchoolIndependence() {
        return this.serviceSchoolIndependence;
    }

    public void setServiceSchoolIndependence(Integer serviceSchoolIndependence) {
        this.serviceSchoolIndependence = serviceSchoolIndependence;
    }

    public Integer getServiceIntegral() {
        return this.serviceIntegral;
    }

    public void setServiceIntegral(Integer serviceIntegral) {
        this.serviceIntegral = serviceIntegral;
    }

    public String getServiceIntegralName() {
        return this.serviceIntegralName;
    }

    public void setServiceIntegralName(String serviceIntegralName) {
        this.serviceIntegralName = serviceIntegralName;
    }

    public Integer getServicePromotion() {
        return this.servicePromotion;
    }

    public void setServicePromotion(Integer servicePromotion) {
        this.servicePromotion = servicePromotion;
    }

    public Integer getCouponsOpenflag() {
        return this.couponsOpenflag;
    }

    public void setCouponsOpenflag(Integer couponsOpenflag) {
        this.couponsOpenflag = couponsOpenflag;
    }

    public Integer getRechargecardOpenflag() {
        return this.rechargecardOpenflag;
    }

    public void setRechargecardOpenflag(Integer rechargecardOpenflag) {
        this.rechargecardOpenflag = rechargecardOpenflag;
    }

    public Integer getServiceStudycard() {
        return this.serviceStudycard;
    }

    public void setServiceStudycard(Integer serviceStudycard) {
        this.serviceStudycard = serviceStudycard;
    }

    public Integer getCourseComment() {
        return this.courseComment;
    }

    public void setCourseComment(Integer courseComment) {
        this.courseComment = courseComment;
    }

    public Integer getPlayBackSign() {
        return this.playBackSign;
    }

    public void setPlayBackSign(Integer playBackSign) {
        this.playBackSign = playBackSign;
    }

    public String getAppFiliNumber() {
        return this.appFiliNumber;
    }

    public void setAppFiliNumber(String appFiliNumber) {
        this.appFiliNumber = appFiliNumber;
    }
}
