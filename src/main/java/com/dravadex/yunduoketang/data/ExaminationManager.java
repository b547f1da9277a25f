package com.dravadex.yunduoketang.data;

import android.app.Activity;
import android.content.Intent;

import com.rendanor.app.view.activity.MeetCourseDetailBaseActivity;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.view.bean.CheckVideoPlayAndCourseTestBean;
import com.rendanor.app.view.activity.TopicActivity;

/**
 * Starts the test of a course lecture (a lecture whose file type is test) once the server has
 * allowed it (course/checkVideoPlayAndCourseTest): it opens the question screen (TopicActivity)
 * for that lecture. The last test started is kept, so that initDataWithOldData can start it again
 * (after a trial round, TryTopicEvent).
 */
public class ExaminationManager {

    /** TopicActivity's MODE for a course lecture test. */
    public static final int MODE_COURSE_TEST = 4;
    public static final String KEY_MODE = "MODE";
    public static final String KEY_TITLE_NAME = "key_title_name";
    public static final String KEY_LECTURE_ID = "key_lectureId";
    public static final String KEY_CLASS_TYPE_ID = "key_classTypeId";

    /** The question screen, opened by name (it lives with the question bank screens). */

    /** The test most recently started, shared by every manager instance. */
    private static CheckVideoPlayAndCourseTestBean sLastTest;

    private final Activity mActivity;
    private final DaoSession mDaoSession;
    private final NetManager mNetManager;

    private ExaminationManager(Activity activity, DaoSession daoSession, NetManager netManager) {
        this.mActivity = activity;
        this.mDaoSession = daoSession;
        this.mNetManager = netManager;
    }

    public static ExaminationManager newInstance(Activity activity, DaoSession daoSession, NetManager netManager) {
        return new ExaminationManager(activity, daoSession, netManager);
    }

    /** Opens the test of the lecture the bean names (lectureId, lectureName). */
    public void initData(CheckVideoPlayAndCourseTestBean bean) {
        if (bean == null || mActivity == null || mActivity.isFinishing()) {
            return;
        }
        sLastTest = bean;
        Intent intent = new Intent(mActivity, TopicActivity.class);
        intent.putExtra(KEY_MODE, MODE_COURSE_TEST);
        intent.putExtra(KEY_TITLE_NAME, bean.getLectureName());
        intent.putExtra(KEY_LECTURE_ID, bean.getLectureId());
        if (mActivity instanceof MeetCourseDetailBaseActivity) {
            intent.putExtra(KEY_CLASS_TYPE_ID, ((MeetCourseDetailBaseActivity) mActivity).getClassTypeId());
        }
        mActivity.startActivity(intent);
    }

    /** Starts the last test again; nothing happens when no test was started yet. */
    public void initDataWithOldData() {
        if (sLastTest != null) {
            initData(sLastTest);
        }
    }
}
