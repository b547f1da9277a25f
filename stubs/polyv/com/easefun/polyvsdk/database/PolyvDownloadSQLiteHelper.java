// Stand-in for the Polyv video SDK (com.easefun, not available here): written from the app's calls.
package com.easefun.polyvsdk.database;

import android.content.Context;

import com.easefun.polyvsdk.bean.PolyvDownloadInfo;

/** The SDK's download records. Polyv downloads cannot run here, so there are never any. */
public class PolyvDownloadSQLiteHelper {

    private static PolyvDownloadSQLiteHelper instance;

    private PolyvDownloadSQLiteHelper() {
    }

    public static synchronized PolyvDownloadSQLiteHelper getInstance(Context context) {
        if (instance == null) {
            instance = new PolyvDownloadSQLiteHelper();
        }
        return instance;
    }

    /** The record for a video id: null, as nothing has been downloaded. */
    public PolyvDownloadInfo getDownloadFileByVid(String vid) {
        return null;
    }
}
