// Stand-in for the Umeng share SDK (not available here): written from the app's calls.
package com.umeng.socialize.utils;

import android.app.Dialog;

/** Small helpers of the share SDK. */
public class SocializeUtils {
    private SocializeUtils() {
    }

    /** Dismisses the dialog when it is showing; a null dialog or a failing dismiss is ignored. */
    public static void safeCloseDialog(Dialog dialog) {
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        try {
            dialog.dismiss();
        } catch (RuntimeException ignored) {
            // The window may already be gone.
        }
    }
}
