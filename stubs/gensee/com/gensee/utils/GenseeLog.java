// Stand-in for the Gensee live-room / VOD SDK (not available here): written from the app's calls.
package com.gensee.utils;

import android.util.Log;

/** SDK logging, written to android.util.Log. */
public class GenseeLog {
    private static final String TAG = "GenseeLog";

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
