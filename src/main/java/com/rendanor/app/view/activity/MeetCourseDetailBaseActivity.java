/*
 * Base activity for the meet course detail screens, where every hook is a no-op or returns a
 * neutral value: null for presenters, managers, course and layout, 0 for ids, and false for
 * isOnlyShowOneItem. Subclasses override only the hooks they support. Callers that hold this base
 * type must handle those defaults.
 */
package com.rendanor.app.view.activity;

import android.os.Bundle;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.rendanor.app.view.activity.presenter.MeetDetail2Presenter;
import com.rendanor.app.view.activity.presenter.MeetDetailPresenter;
import com.rendanor.app.view.activity.presenter.XrMeetDetailPresenter;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.response.bean.CourseBean;
import com.dravadex.yunduoketang.net.response.bean.LiveFace;
import com.dravadex.yunduoketang.net.response.bean.VideoCourseBean;
import com.dravadex.yunduoketang.net.response.bean.YunduoLecture;
import com.dravadex.yunduoketang.view.adapter.BasePagerAdapter;

import java.util.ArrayList;

import ru.noties.scrollable.ScrollableLayout;

/**
 * Default no-op hooks for the meet course detail screens.
 */
public  class MeetCourseDetailBaseActivity extends BaseActivity {

    /**
     * Starts at 0, and nothing in this class changes it.
     */
    public  long playUUID = 0L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public int getCoursePkgId(){
        return 0;
    }
    /**
     * A null return means callers must check before using the presenter. The same holds for
     * getPresenter2 and getXrPresenter.
     */
    public MeetDetailPresenter getPresenter() {
        return null;
    }
    public void setCourseDetail(CourseBean mCourseDetail){

    }
    public CourseBean getmCourseDetail(){
        return null;
    }
    /**
     * This overload takes tab entities, index list and course. The other overload takes a ready
     * pager adapter. Both do nothing here.
     */
    public void initData(ArrayList<CustomTabEntity> mTabEntities, ArrayList<Integer> arr_index, CourseBean courseDetail) {

    }
    public NetManager getMNetManager() {
        return null;
    }
    public DaoSession getMDaoSession(){
        return null;
    }
    public void initData(BasePagerAdapter basePagerAdapter) {

    }

    public  void refreshData(){

    }

    /**
     * Here the start and end positions, lecture and class type are ignored, so nothing is recorded
     * unless a subclass overrides this.
     */
    public  void flagStudyLength(final long startPosition , long endPosition, YunduoLecture lectureMedia ,long classTypeId){

    }

    public  void onVideoClick(final VideoCourseBean bean, YunduoLecture lectureMedia, boolean isDaiKan) {
    }

    public  void toPlayMp3(String mp3Name) {

    }

    public void onLiveClick(final LiveFace liveFace){

    }

    public void toLivePage(){

    }
    /**
     * This overload adds live URL and play options to the single-argument version. Each is
     * independent and empty by default.
     */
    public void onLiveClick(final LiveFace liveFace,final String liveUrl, int isOnlyListen, String liveConfigHash,int overPlayUrl) {

    }

    public void reSetDetailShowView(){

    }

    /**
     * Returning false by default means the full item list is shown unless a subclass changes it.
     */
    public boolean isOnlyShowOneItem (){
        return false;
    }
    public void changeOnlyShowOneItem (){

    }
    public void prepareTest (){

    }
    public void play(VideoCourseBean bean, YunduoLecture lectureMedia) {

    }
    public ScrollableLayout getScrollableLayout(){
        return null;
    }

    public MeetDetail2Presenter getPresenter2(){
        return null;
    }

    public long getClassTypeId(){
        return 0 ;
    }

    public  XrMeetDetailPresenter getXrPresenter(){
        return  null ;
    }
}
