/*
 * Mutable holder filled through setters that describes the live hint at the bottom of a course
 * page. Until the setters are called, showHint is false and every other field is null, so a fresh
 * instance asks for no hint.
 */
package com.dravadex.yunduoketang.view.bean;

import com.dravadex.yunduoketang.net.response.bean.LiveFace;

/**
 * 课程详情底部的直播提示：是否显示、状态文字（直播中、即将开始…）、时间或课次名、模块名，以及可以进入的课次
 */
public class CourseLiveFaceHintBean {

    private boolean showHint;
    private String liveStateHint;
    private String liveTime;
    private String liveName;
    /**
     * The session that can be entered; it stays null when no setter call provides one.
     */
    private LiveFace liveFace;

    public boolean isShowHint() {
        return showHint;
    }

    public void setShowHint(boolean showHint) {
        this.showHint = showHint;
    }

    public String getLiveStateHint() {
        return liveStateHint;
    }

    public void setLiveStateHint(String liveStateHint) {
        this.liveStateHint = liveStateHint;
    }

    public String getLiveTime() {
        return liveTime;
    }

    public void setLiveTime(String liveTime) {
        this.liveTime = liveTime;
    }

    public String getLiveName() {
        return liveName;
    }

    public void setLiveName(String liveName) {
        this.liveName = liveName;
    }

    public LiveFace getLiveFace() {
        return liveFace;
    }

    public void setLiveFace(LiveFace liveFace) {
        this.liveFace = liveFace;
    }
}
