package com.dravadex.yunduoketang.database.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;

@Entity
public class DownLoadVideo {

    @Id(autoincrement = true)
    private Long id;
    private Long lessonId;
    private Long courseId;
    private Long userId;
    private Long companyId;
    private String vid;
    private String videoName;
    private String storageType;
    private int bitrate;
    private String state;
    private String courseName;
    private String courseImage;
    @Transient
    private boolean selected;

    @Generated(hash = 133700547)
    public DownLoadVideo(Long id, Long lessonId, Long courseId, Long userId, Long companyId, String vid, String videoName, String storageType, int bitrate, String state, String courseName, String courseImage) {
        this.id = id;
        this.lessonId = lessonId;
        this.courseId = courseId;
        this.userId = userId;
        this.companyId = companyId;
        this.vid = vid;
        this.videoName = videoName;
        this.storageType = storageType;
        this.bitrate = bitrate;
        this.state = state;
        this.courseName = courseName;
        this.courseImage = courseImage;
    }

    @Generated(hash = 1146910553)
    public DownLoadVideo() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getLessonId() {
        return this.lessonId;
    }

    public void setLessonId(Long lessonId) {
        this.lessonId = lessonId;
    }

    public Long getCourseId() {
        return this.courseId;
    }

    public void setCourseId(Long courseId) {
        this.courseId = courseId;
    }

    public Long getUserId() {
        return this.userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getCompanyId() {
        return this.companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    public String getVid() {
        return this.vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getVideoName() {
        return this.videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getStorageType() {
        return this.storageType;
    }

    public void setStorageType(String storageType) {
        this.storageType = storageType;
    }

    public int getBitrate() {
        return this.bitrate;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public String getState() {
        return this.state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCourseName() {
        return this.courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCourseImage() {
        return this.courseImage;
    }

    public void setCourseImage(String courseImage) {
        this.courseImage = courseImage;
    }

    public boolean getSelected() {
        return this.selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
