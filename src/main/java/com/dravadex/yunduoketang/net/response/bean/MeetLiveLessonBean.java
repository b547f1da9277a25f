/*
 * Envelope for one page of sessions in a course module: data holds this page's sessions, and
 * totalCount holds the count across all pages. Comparing the two tells whether more pages remain.
 */
package com.dravadex.yunduoketang.net.response.bean;

import com.dravadex.yunduoketang.net.response.BasicResponse;

import java.util.List;

/**
 * 一个课头（模块）的课次，分页（course/getClassModuleLessonsBymid）
 */
public class MeetLiveLessonBean extends BasicResponse {

    private List<DataBean> data;
    //课次总数
    private int totalCount;

    public List<DataBean> getData() {
        return data;
    }

    public int getTotalCount() {
        return totalCount;
    }

    /**
     * 一个课次：它的 JSON 与 LiveFace 相同，另带主讲老师的名字
     */
    public static class DataBean extends LiveFace {
        /**
         * One session can have several lecturers, one name per array entry; this may be null when
         * the JSON omits it.
         */
        private String[] teacherNames;

        public String[] getTeacherNames() {
            return teacherNames;
        }
    }
}
