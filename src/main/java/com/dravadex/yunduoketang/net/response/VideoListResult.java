/*
 * Envelope whose data is a list of chapters of type T, with imgHost as a separate top-level field
 * of the same reply.
 */
package com.dravadex.yunduoketang.net.response;

import java.util.List;

/**
 * 录播课程目录（course/queryCourseVideoListNew）：章节列表，另带图片/课件服务器地址
 */
public class VideoListResult<T> extends BasicResponse {

    private List<T> data;
    private String imgHost;

    public List<T> getData() {
        return data;
    }

    public String getImgHost() {
        return imgHost;
    }
}
