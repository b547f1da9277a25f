/*
 * Carries the subject id chosen for the home screen; the id is set once in the constructor and
 * there is no setter, so it is only read afterwards.
 */
package com.dravadex.yunduoketang.view.event;

/**
 *  切换首页科目
 */
public class HomeSubjectChangEvent {
    int mSubjectId;

    public int getMSubjectId() {
        return mSubjectId;
    }

    public HomeSubjectChangEvent(int mSubjectId) {
        this.mSubjectId = mSubjectId;
    }
    public void tabJump(){

    }

}
