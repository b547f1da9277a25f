/*
 * Carries the home-page response as one plain object: Gson fills the @Expose fields from the JSON,
 * and screens read them back through the getters. When Gson is built to require @Expose, only
 * annotated fields are read or written, so a new field needs the annotation to be filled. A key
 * missing from the JSON leaves its field null, or 0 for the int, so callers must check before use.
 * Each getter returns the stored list or map itself, and each setter stores the reference it is
 * given, so a caller's changes show up in this object.
 */
package com.dravadex.yunduoketang.net.response.bean;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.Map;

public class MainPageBean {

    /**
     * Both maps are kept exactly as the JSON gives them; this class reads no key from either.
     */
    @Expose
    private Map<String,String> alias;

    @Expose
    private Map<String,String> sequences;

    @Expose
    private String imagePrefix;

    /**
     * An int, so a missing key reads as 0 rather than null.
     */
    @Expose
    private int displayClassification;

    @Expose
    private String templateStyle;

    /**
     * course, vipCourse, hotCourse and recomCourse all hold CourseBean items but come from four
     * separate JSON keys, so filling one leaves the others untouched.
     */
    @Expose
    private ArrayList<CourseBean> course;

    /*
    *查询套餐课程的课程列表
     */
    @Expose
    private ArrayList<CoursePackageBean> classPackage;


    /*
    *问答问题
     */
    @Expose
    private ArrayList<QuestionsBean> questions;

    /*
    * 新闻列表
     */
    @Expose
    private ArrayList<NewsListBean> newsList;

    /*
    *题库列表
     */
    @Expose
    private ArrayList<TikuListBean> tikuList;

    /**
     * itemList and courseItemList share the CourseItemListBean type but are bound to different
     * keys and filled independently.
     */
    @Expose
    private ArrayList<CourseItemListBean> itemList;

    /*
    * 名师
     */
    @Expose
    private ArrayList<TeacherBean> teachers;

    /*
    * VIP课程
     */
    @Expose
    private ArrayList<CourseBean> vipCourse;

    /*
    * 热门课程
     */
    @Expose
    private ArrayList<CourseBean> hotCourse;

    /*
    * 推荐课程
     */
    @Expose
    private ArrayList<CourseBean> recomCourse;

    /*
    * 轮播图
     */
    @Expose
    private ArrayList<CycleBean> cycle;

    /*
    * 公开课
     */
    @Expose
    private ArrayList<OpenCourseBean> openCourse;

    /*
    * 头条
     */
    @Expose
    private ArrayList<HeadLineListBean> headLineList;

    /*
    * 套餐课程
     */
    @Expose
    private ArrayList<CoursePackageBean> recomClassPackage;

    @Expose
    private ArrayList<CourseItemListBean> courseItemList;

    /**
     * Unlike the two item lists above, this list holds PackageItemListBean entries.
     */
    @Expose
    private ArrayList<PackageItemListBean> packageItemList;

    /*
    * 课程模块
     */
    @Expose
    private ArrayList<CourseModuleListBean> courseModuleList;

    /**
     * Returns the live list, not a copy; it is null when the response had no courseModuleList key.
     */
    public ArrayList<CourseModuleListBean> getCourseModuleList() {
        return courseModuleList;
    }
    public void setCourseModuleList(ArrayList<CourseModuleListBean> courseModuleList) {
        this.courseModuleList = courseModuleList;
    }
    public Map<String, String> getAlias() {
        return alias;
    }
    public void setAlias(Map<String, String> alias) {
        this.alias = alias;
    }
    public int getDisplayClassification() {
        return displayClassification;
    }
    public void setDisplayClassification(int displayClassification) {
        this.displayClassification = displayClassification;
    }
    public String getTemplateStyle() {
        return templateStyle;
    }
    public void setTemplateStyle(String templateStyle) {
        this.templateStyle = templateStyle;
    }

    public ArrayList<CourseBean> getCourse() {return course;}
    public void setCourse(ArrayList<CourseBean> course) {
        this.course = course;
    }

    /**
     * classPackage and recomClassPackage both hold CoursePackageBean items from separate keys;
     * neither getter falls back to the other.
     */
    public ArrayList<CoursePackageBean> getClassPackage() {return classPackage;}
    public void setClassPackage(ArrayList<CoursePackageBean> classPackage) {
        this.classPackage = classPackage;
    }

    public ArrayList<QuestionsBean> getQuestions() {
        return questions;
    }
    public void setQuestions(ArrayList<QuestionsBean> questions) {
        this.questions = questions;
    }

    public ArrayList<NewsListBean> getNewsList() {
        return newsList;
    }
    public void setNewsList(ArrayList<NewsListBean> newsList) {
        this.newsList = newsList;
    }

    public ArrayList<TikuListBean> getTikuList() {
        return tikuList;
    }
    public void setTikuList(ArrayList<TikuListBean> tikuList) {
        this.tikuList = tikuList;
    }

    public ArrayList<CourseItemListBean> getItemList() {
        return itemList;
    }
    public void setItemList(ArrayList<CourseItemListBean> itemList) {
        this.itemList = itemList;
    }

    public ArrayList<CourseItemListBean> getCourseItemList() {
        return courseItemList;
    }
    public void setCourseItemList(ArrayList<CourseItemListBean> courseItemList) {
        this.courseItemList = courseItemList;
    }

    public ArrayList<PackageItemListBean> getPackageItemList() {
        return packageItemList;
    }
    public void setPackageItemList(ArrayList<PackageItemListBean> packageItemList) {
        this.packageItemList = packageItemList;
    }

    /**
     * Like alias, this is the raw map from the response, and it is null when the key is absent.
     */
    public Map<String, String> getSequences() {return sequences;}
    public void setSequences(Map<String, String> sequences) {
        this.sequences = sequences;
    }

    /**
     * Returned as received; nothing here joins it to the image fields of the listed items.
     */
    public String getImagePrefix() {return imagePrefix;}
    public void setImagePrefix(String imagePrefix) {
        this.imagePrefix = imagePrefix;
    }

    public ArrayList<TeacherBean> getTeachers() {return teachers;}
    public void setTeachers(ArrayList<TeacherBean> teachers) {
        this.teachers = teachers;
    }
    public ArrayList<CourseBean> getVipCourse() {return vipCourse;}
    public void setVipCourse(ArrayList<CourseBean> vipCourse) {
        this.vipCourse = vipCourse;
    }
    public ArrayList<CourseBean> getRecomCourse() {return recomCourse;}
    public void setRecomCourse(ArrayList<CourseBean> recomCourse) {
        this.recomCourse = recomCourse;
    }
    public ArrayList<CourseBean> getHotCourse() {return hotCourse;}
    public void setHotCourse(ArrayList<CourseBean> hotCourse) {
        this.hotCourse = hotCourse;
    }
    public ArrayList<CycleBean> getCycle() {return cycle;}
    public void setCycle(ArrayList<CycleBean> cycle) {
        this.cycle = cycle;
    }

    public ArrayList<OpenCourseBean> getOpenCourse() {return openCourse;}
    public void setOpenCourse(ArrayList<OpenCourseBean> openCourse) {
        this.openCourse = openCourse;
    }

    public ArrayList<CoursePackageBean> getRecomClassPackage() {return recomClassPackage;}
    public void setRecomClassPackage(ArrayList<CoursePackageBean> recomClassPackage) {
        this.recomClassPackage = recomClassPackage;
    }
    public ArrayList<HeadLineListBean> getHeadLineList() {return headLineList;}
    public void setHeadLineList(ArrayList<HeadLineListBean> headLineList) {
        this.headLineList = headLineList;
    }
}
