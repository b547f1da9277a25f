/*
 * Declares one accessor that returns a course id as a long.
 */
package com.gensee.rtdemo;

public interface IXrLiveChat {
    long getCourseId();
}
