/*
 * Extends the course-id contract with lesson, room, study-length and seeking accessors.
 */
package com.gensee.rtdemo;

public interface IXrPlayBack extends IXrLiveChat{

    String getLessonId();

    String getLiveRoom();

    long getStudyLength();

    void seekToPrePosition(int currIndex);
}
