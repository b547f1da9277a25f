/*
 * Holds the validity check for a course before offline playback: the course status and the plays
 * left for each lesson.
 */
package com.dravadex.yunduoketang.view.bean;

import java.util.List;

/**
 * 离线播放前的课程有效性检查：课程状态和各课时剩余的播放次数
 */
public class ValidateCourseValidityBean {

    private int courseStatus;
    private List<LessonsBean> lessons;

    public int getCourseStatus() {
        return courseStatus;
    }

    public List<LessonsBean> getLessons() {
        return lessons;
    }

    /**
     * 一个课时及其剩余播放次数（null 表示不限）
     */
    public static class LessonsBean {
        private long lessonId;
        /**
         * Integer rather than int, so a missing value stays null instead of becoming 0; check for
         * null before unboxing.
         */
        private Integer residueDegree;

        public long getLessonId() {
            return lessonId;
        }

        public Integer getResidueDegree() {
            return residueDegree;
        }
    }
}
