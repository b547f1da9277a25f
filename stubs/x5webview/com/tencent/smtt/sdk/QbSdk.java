// Stand-in for the Tencent X5 (TBS) web engine (not available here): written from the app's calls.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.widget.Toast;

import java.util.Map;

/**
 * Entry points of the X5 SDK. Its document reader (for doc, ppt and similar files) is not
 * available here: opening a file says so and reports it through the callback.
 */
public class QbSdk {
    /** Value passed to the callback of openFileReader when no reader can show the file. */
    public static final String FILE_READER_NOT_AVAILABLE = "fileReaderNotAvailable";

    private QbSdk() {
    }

    /**
     * Returns -1: no reader is opened. A short toast tells the user, and the callback receives
     * FILE_READER_NOT_AVAILABLE.
     */
    public static int openFileReader(Context context, String filePath, Map<String, String> params,
                                     ValueCallback<String> callback) {
        Toast.makeText(context, "无法打开此文件，可尝试其他应用打开", Toast.LENGTH_SHORT).show();
        if (callback != null) {
            callback.onReceiveValue(FILE_READER_NOT_AVAILABLE);
        }
        return -1;
    }

    /** Nothing is open, so there is nothing to close. */
    public static void closeFileReader(Context context) {
    }
}
