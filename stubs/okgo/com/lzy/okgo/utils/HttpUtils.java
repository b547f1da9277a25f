// Stand-in for OkGo 3.x (com.lzy.okgo, not available here): written from the app's calls.
package com.lzy.okgo.utils;

import android.os.Handler;
import android.os.Looper;

/** Runs callback code on the main thread. */
public class HttpUtils {

    public static void runOnUiThread(Runnable runnable) {
        Looper main = Looper.getMainLooper();
        if (Looper.myLooper() == main) {
            runnable.run();
        } else {
            new Handler(main).post(runnable);
        }
    }
}
