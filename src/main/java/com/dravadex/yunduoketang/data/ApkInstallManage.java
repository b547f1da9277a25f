package com.dravadex.yunduoketang.data;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.aozhuo.edu.R;
import com.dravadex.yunduoketang.YunApplation;

/**
 * Progress of the app update download: while the new APK loads, a notification shows its progress;
 * it is removed when the download ends (MainActivity then installs the APK through the FileProvider
 * whose authority is the package name).
 */
public class ApkInstallManage {

    private static final String CHANNEL_ID = "apk_update";
    private static final int NOTIFY_ID = 0x0a9c;

    /** True while an update download runs, so a second one is not offered. */
    public static boolean isApkLoading = false;

    private static ApkInstallManage instance;

    private final Context mContext;
    private NotificationCompat.Builder mBuilder;
    private int mLastProgress = -1;

    private ApkInstallManage(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized ApkInstallManage newInstance() {
        if (instance == null) {
            instance = new ApkInstallManage(YunApplation.context);
        }
        return instance;
    }

    /** Shows the download progress (0-100) in the notification. */
    public void notifyProgress(int progress) {
        if (progress == mLastProgress) {
            return;
        }
        mLastProgress = progress;
        NotificationManager manager = getManager();
        if (manager == null) {
            return;
        }
        if (mBuilder == null) {
            if (Build.VERSION.SDK_INT >= 26) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "版本更新",
                        NotificationManager.IMPORTANCE_LOW));
            }
            mBuilder = new NotificationCompat.Builder(mContext, CHANNEL_ID)
                    .setSmallIcon(R.mipmap.icon)
                    .setContentTitle("正在下载新版本")
                    .setOnlyAlertOnce(true)
                    .setOngoing(true);
        }
        mBuilder.setProgress(100, progress, false).setContentText(progress + "%");
        manager.notify(NOTIFY_ID, mBuilder.build());
    }

    /** Removes the progress notification: the download has ended. */
    public void cancelNotify() {
        isApkLoading = false;
        mLastProgress = -1;
        mBuilder = null;
        NotificationManager manager = getManager();
        if (manager != null) {
            manager.cancel(NOTIFY_ID);
        }
    }

    private NotificationManager getManager() {
        return (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
