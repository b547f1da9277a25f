/*
 * Every call ends in showMessage, which moves to the main looper when needed and keeps the live
 * toast in one static field shared by all callers.
 */
package com.dravadex.yunduoketang.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Shows toasts on the main thread. A new toast replaces the one still showing, so quick repeated
 * messages do not queue up.
 */
public class ToastUtil {

    /**
     * Posts runnables to the main looper, whichever thread calls.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Read and written only on the main thread.
     */
    private static Toast sToast;

    private ToastUtil() {
    }

    public static void showStringToast(Context context, String text) {
        showMessage(context, text, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, int resId) {
        if (context == null) {
            return;
        }
        showMessage(context, context.getString(resId), Toast.LENGTH_SHORT);
    }

    /**
     * @param duration Toast.LENGTH_SHORT or Toast.LENGTH_LONG
     */
    public static void showMessage(final Context context, final String text, final int duration) {
        if (context == null || CheckUtil.isEmpty(text)) {
            return;
        }
        // Off the main thread, the call is posted again and returns, so the repeat passes this
        // check.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    showMessage(context, text, duration);
                }
            });
            return;
        }
        if (sToast != null) {
            sToast.cancel();
        }
        // The application context keeps the static toast from holding an activity.
        sToast = Toast.makeText(context.getApplicationContext(), text, duration);
        sToast.show();
    }
}
