/*
 * Reads facts about the installed app from the PackageManager through one lazily created instance,
 * which keeps the application context of the first caller so that no activity is held.
 */
package com.dravadex.yunduoketang.data;

import android.content.Context;
import android.content.pm.PackageManager;

/** Facts about this installed app. */
public class AppInfoManager {

    private static AppInfoManager mInstance;
    private final Context mContext;

    private AppInfoManager(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * The first call fixes the context; every later call returns that same instance and ignores
     * the context it passes.
     */
    public static AppInfoManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new AppInfoManager(context);
        }
        return mInstance;
    }

    /** The version name from the manifest, or "" when it can't be read. */
    public String getVersionName() {
        try {
            String name = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
