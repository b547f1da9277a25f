/*
 * Carries either a numeric id or a keyword, depending on which constructor is used. The other
 * field stays at its default, 0 for id or null for keyWord, and the empty constructor leaves both
 * unset.
 */
package com.dravadex.yunduoketang.view.event;

/**
 * 直播课切换
 */
public class XCourseListChangeEvent {
    private long id;
    private String keyWord;

    public XCourseListChangeEvent(long id) {
        this.id=id;
    }

    public XCourseListChangeEvent(String keyWord) {
        this.keyWord = keyWord;
    }

    public XCourseListChangeEvent() {

    }

    public long getId() {
        return id;
    }

    public String getKeyWord() {
        return keyWord;
    }
}
