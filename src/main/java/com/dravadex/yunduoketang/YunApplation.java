package com.dravadex.yunduoketang;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.dravadex.yunduoketang.data.database.YunduoOpenHelper;
import com.dravadex.yunduoketang.database.dao.DaoMaster;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.net.TokenInterceptor;
import com.dravadex.yunduoketang.net.UrlList;
import com.dravadex.yunduoketang.net.interceptor.NetLogInterceptor;
import com.dravadex.yunduoketang.net.interceptor.TokenOutTimeInterceptor;
import com.dravadex.yunduoketang.util.Setting;
import com.lzy.okgo.OkGo;
import com.rendanor.app.view.activity.MainActivity;
import com.rendanor.app.view.activity.component.AppComponent;
import com.rendanor.app.view.activity.component.DaggerAppComponent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The application: holds the app-wide context, the database session and the Dagger component,
 * and keeps track of the open activities.
 */
public class YunApplation extends Application {

    public static Context context;
    /** WeChat app id, set once the school's WeChat binding config has loaded. */
    public static String appId;
    /** Whether the "downloading on a mobile network" hint has been shown in this run. */
    public static boolean downloadHint;

    private static YunApplation mYunApplation;
    private static DaoSession mDaoSession;
    /** The open activities, oldest first. */
    private final List<Activity> mActivities = new ArrayList<>();
    private AppComponent mAppComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        mYunApplation = this;
        context = getApplicationContext();
        mDaoSession = new DaoMaster(new YunduoOpenHelper(this).getWritableDb()).newSession();
        registerActivityLifecycleCallbacks(new ActivityTracker());
        String apiRoot = Setting.getInstance(this).getApiRootUrl();
        if (!TextUtils.isEmpty(apiRoot)) {
            UrlList.ROOT_URL = apiRoot;
        }
        mAppComponent = DaggerAppComponent.create(this);
    }

    /** Sets up the HTTP client; the start screen calls it once the user may use the app. */
    public void initApp() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new TokenInterceptor())
                .addInterceptor(new TokenOutTimeInterceptor())
                .addInterceptor(new NetLogInterceptor())
                .build();
        OkGo.getInstance().init(this).setOkHttpClient(client);
    }

    /**
     * Starts the video SDK's local server that decrypts downloaded videos for its player. The
     * video SDK is a stand-in here (stubs/polyv) with no player and nothing to decrypt.
     */
    public void startDRMServer() {
    }

    public void stopDRMServer() {
    }

    public AppComponent getAppComponent() {
        return mAppComponent;
    }

    public static YunApplation getYunApplation() {
        return mYunApplation;
    }

    public static DaoSession getMDaoSession() {
        return mDaoSession;
    }

    /** Finishes every open activity. */
    public static void exitAPP() {
        for (Activity activity : new ArrayList<>(mYunApplation.mActivities)) {
            activity.finish();
        }
    }

    /** Finishes every open activity but the main screen, which the user returns to. */
    public static void popAllActivityExceptMain() {
        for (Activity activity : new ArrayList<>(mYunApplation.mActivities)) {
            if (!(activity instanceof MainActivity)) {
                activity.finish();
            }
        }
    }

    /** The main screen while it is open, else null. */
    public static MainActivity getMaiActivity() {
        for (Activity activity : mYunApplation.mActivities) {
            if (activity instanceof MainActivity) {
                return (MainActivity) activity;
            }
        }
        return null;
    }

    /** Push service registration; no push service is linked into this build. */
    public static void initJiGuang() {
    }

    private class ActivityTracker implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            mActivities.add(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            mActivities.remove(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }
}
