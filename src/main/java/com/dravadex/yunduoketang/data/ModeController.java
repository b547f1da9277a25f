package com.dravadex.yunduoketang.data;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dravadex.yunduoketang.database.bean.SysConfigService;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.util.CheckUtil;
import com.dravadex.yunduoketang.util.ToastUtil;
import com.rendanor.app.view.activity.XrMeetCourseDetailActivity;

import java.util.List;
import com.rendanor.app.view.activity.coursePackage.CoursePackageDetailActivity;

/**
 * Where the app goes for a kind of content: the course and course-package detail screens, and the
 * ICP filing ("备案") number of the school with the page where it can be checked.
 */
public class ModeController {


    /** The government page where an ICP filing number can be looked up. */
    public static final String ICP_QUERY_URL = "https://beian.miit.gov.cn/";

    /** Extras of the detail screens: the course (class type) id and the package it was opened from. */
    public static final String KEY_COURSE_ID = "COURSE_ID";
    public static final String KEY_COURSE_PKG_ID = "COURSE_PKG_ID";


    private ModeController() {
    }

    /**
     * The school's ICP filing number (SysConfigService.appFiliNumber of the stored config), or
     * null when none is stored.
     */
    public static String getICPAPPID(DaoSession daoSession) {
        List<SysConfigService> list = daoSession.getSysConfigServiceDao().loadAll();
        if (CheckUtil.isEmpty(list)) {
            return null;
        }
        return list.get(0).getAppFiliNumber();
    }

    /** Opens the ICP filing query page in the browser, where the given number can be checked. */
    public static void toQueryICPAPPIDPage(Activity activity, String icpAppId) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ICP_QUERY_URL));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showStringToast(activity, "备案号：" + icpAppId);
        }
    }

    /**
     * Opens the detail of a course.
     *
     * @param coursePkgId the package the course was opened from; 0 for none
     * @param classTypeId the course (class type) id
     */
    public static void startCourseDetailActivity(Context context, int coursePkgId, long classTypeId) {
        Intent intent = new Intent(context, XrMeetCourseDetailActivity.class);
        intent.putExtra(KEY_COURSE_ID, classTypeId);
        intent.putExtra(KEY_COURSE_PKG_ID, coursePkgId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Opens the detail of a live course. The same detail screen serves live courses: its catalogue
     * and live hint lead to the lessons.
     */
    public static void startLiveCourseDetailActivity(Context context, int coursePkgId, long classTypeId) {
        startCourseDetailActivity(context, coursePkgId, classTypeId);
    }

    /** Opens the detail of a course package. */
    public static void startCoursePackageActivity(Context context, long packageId) {
        Intent intent = new Intent(context, CoursePackageDetailActivity.class);
        intent.putExtra(KEY_COURSE_PKG_ID, (int) packageId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
