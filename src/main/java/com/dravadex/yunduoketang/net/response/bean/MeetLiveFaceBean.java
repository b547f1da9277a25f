/*
 * Envelope whose data is the list of LiveFace sessions currently live or face-to-face for one
 * course.
 */
package com.dravadex.yunduoketang.net.response.bean;

import com.dravadex.yunduoketang.net.response.BasicResponse;

import java.util.List;

/**
 * 课程当前的直播和面授课次（course/getNowLiveing）
 */
public class MeetLiveFaceBean extends BasicResponse {

    private List<LiveFace> data;

    public List<LiveFace> getData() {
        return data;
    }
}
