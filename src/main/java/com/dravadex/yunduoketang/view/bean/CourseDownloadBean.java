/*
 * Groups the downloaded videos of one course under the course name for the downloads page. It also
 * keeps a selection flag for edit mode.
 */
package com.dravadex.yunduoketang.view.bean;

import com.dravadex.yunduoketang.database.bean.DownLoadVideo;

import java.util.List;

/**
 * 我的下载中的一门课程：课程名和它已下载的视频；selected 是编辑时的选中状态
 */
public class CourseDownloadBean {

    private String courseName;
    /**
     * The list reference passed to the constructor is stored and returned as is.
     */
    private List<DownLoadVideo> list;
    /**
     * Starts false, and only setSelected changes it.
     */
    private boolean selected;

    public CourseDownloadBean(String courseName, List<DownLoadVideo> list) {
        this.courseName = courseName;
        this.list = list;
    }

    public String getCourseName() {
        return courseName;
    }

    public List<DownLoadVideo> getList() {
        return list;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
