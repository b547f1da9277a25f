// Stand-in for the Gensee live-room / VOD SDK (not available here): written from the app's calls.
package com.gensee.entity;

/** A page of a recorded document: its title and when it was shown (ms). */
public class PageInfo {
    private String title;
    private long timeStamp;

    public String getTitle() {
        return title;
    }

    public long getTimeStamp() {
        return timeStamp;
    }
}
