/*
 * Holds one lecture of a recorded course: which file it plays and how that file is stored, its
 * duration and its trial flag, and the user's progress. Only the three progress fields and the
 * playing flag have setters. Callers can therefore update progress and playing state in place,
 * while the rest stays as it was received.
 */
package com.dravadex.yunduoketang.net.response.bean;

/**
 * 录播课程的一个课时。fileType：video、audio、doc、ppt、flash、test；storageType 见
 * VideoStorageTypeEnum。studyLength（秒）、videoLeanPercent、studyStatus（1 学习中，2 已学习，
 * 3 已完成）随观看更新。
 */
public class YunduoLecture {

    private long id;
    private String lectureName;
    /**
     * Kept as a free string, so a check against a type value must match its exact spelling.
     */
    private String fileType;
    private long fileId;
    private String storageType;
    private String videoCcId;
    private String webVideoId;
    private String webVideoDomain;
    //时长 HH:mm:ss
    private String videoTime;
    //1、2 可以试看
    private int freeFlag;
    /**
     * The number of seconds watched, an int; for example, 90 means one and a half minutes.
     */
    private int studyLength;
    private int studyStatus;
    /**
     * A string, not a number, so readers must parse it before doing any arithmetic.
     */
    private String videoLeanPercent;
    //正在播放（界面状态）
    private transient boolean playing;

    public long getId() {
        return id;
    }

    public String getLectureName() {
        return lectureName;
    }

    public String getFileType() {
        return fileType;
    }

    public long getFileId() {
        return fileId;
    }

    public String getStorageType() {
        return storageType;
    }

    public String getVideoCcId() {
        return videoCcId;
    }

    public String getWebVideoId() {
        return webVideoId;
    }

    public String getWebVideoDomain() {
        return webVideoDomain;
    }

    public String getVideoTime() {
        return videoTime;
    }

    public int getFreeFlag() {
        return freeFlag;
    }

    public int getStudyLength() {
        return studyLength;
    }

    public void setStudyLength(int studyLength) {
        this.studyLength = studyLength;
    }

    public int getStudyStatus() {
        return studyStatus;
    }

    public void setStudyStatus(int studyStatus) {
        this.studyStatus = studyStatus;
    }

    public String getVideoLeanPercent() {
        return videoLeanPercent;
    }

    public void setVideoLeanPercent(String videoLeanPercent) {
        this.videoLeanPercent = videoLeanPercent;
    }

    public boolean isPlaying() {
        return playing;
    }

    /**
     * This only flips the flag; it does not clear the flag on other lectures, so the caller has to
     * do that itself.
     */
    public void setPlaying(boolean playing) {
        this.playing = playing;
    }
}
