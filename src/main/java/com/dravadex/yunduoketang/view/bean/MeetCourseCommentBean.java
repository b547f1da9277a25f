/*
 * Holds one comment in public fields, each set by the constructor: two names or texts, the
 * comment, its time, and an int star rating.
 */
package com.dravadex.yunduoketang.view.bean;

public class MeetCourseCommentBean {
    public String mName;
    public String mContent;
    public String comment;
    public String time;
    public int star;

    public MeetCourseCommentBean(String mName, String mContent, String comment, String time,int star) {
        this.mName = mName;
        this.mContent = mContent;
        this.comment = comment;
        this.time = time;
        this.star =star;
    }
}
