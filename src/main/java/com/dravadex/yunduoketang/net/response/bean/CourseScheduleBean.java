/*
 * Carries one timetable entry: lesson and module ids, names, classroom, teacher, start and end
 * times kept as strings, a heading Date and an empty flag. Every field has a plain getter and
 * setter with no checks. The only constructor takes the empty flag, so each instance states
 * whether it is empty when created and is filled in through setters afterwards.
 */
package com.dravadex.yunduoketang.net.response.bean;

import java.util.Date;

/*
 * 课程实体类(课程表)
 */
public class CourseScheduleBean {
    int classModuleId;
    String classModuleName;
    String startTime;
    long classTypeId;
    String classroom;
    long lessonId;
    String name;
    String teacherPic;
    /**
     * Stored as a String, unlike the int type codes of CourseNewBean, so comparing it with those
     * constants needs a conversion first.
     */
    String type;
    String endTime;
    String commodityId;
    String teacherName;
    /**
     * A java.util.Date, while start and end times stay strings; this class does no parsing between
     * them.
     */
    Date headDate;
    /**
     * The constructor overwrites this initializer, and it is the only way to build an instance, so
     * the false default never survives construction.
     */
    boolean isEmpty = false;

    public CourseScheduleBean(boolean isEmpty) {
        this.isEmpty = isEmpty;
    }

    public int getClassModuleId() {
        return classModuleId;
    }

    public void setClassModuleId(int classModuleId) {
        this.classModuleId = classModuleId;
    }

    public String getClassModuleName() {
        return classModuleName;
    }

    public void setClassModuleName(String classModuleName) {
        this.classModuleName = classModuleName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public long getClassTypeId() {
        return classTypeId;
    }

    public void setClassTypeId(long classTypeId) {
        this.classTypeId = classTypeId;
    }

    public String getClassroom() {
        return classroom;
    }

    public void setClassroom(String classroom) {
        this.classroom = classroom;
    }

    public long getLessonId() {
        return lessonId;
    }

    public void setLessonId(long lessonId) {
        this.lessonId = lessonId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTeacherPic() {
        return teacherPic;
    }

    public void setTeacherPic(String teacherPic) {
        this.teacherPic = teacherPic;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getCommodityId() {
        return commodityId;
    }

    public void setCommodityId(String commodityId) {
        this.commodityId = commodityId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public boolean isEmpty() {
        return isEmpty;
    }

    public void setEmpty(boolean empty) {
        isEmpty = empty;
    }

    public Date getHeadDate() {
        return headDate;
    }

    public void setHeadDate(Date headDate) {
        this.headDate = headDate;
    }
}
