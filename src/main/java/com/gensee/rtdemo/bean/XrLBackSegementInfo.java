/*
 * Holds a single segment info string, read through its getter.
 */
package com.gensee.rtdemo.bean;

public class XrLBackSegementInfo {
    String segmentInfo;

    public String getSegmentInfo() {
        return segmentInfo;
    }
}
