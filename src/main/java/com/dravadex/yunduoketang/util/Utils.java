package com.dravadex.yunduoketang.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.dravadex.yunduoketang.view.bean.CourseTypeBean;

/**
 * Small shared helpers.
 */
public class Utils {

    /** The course category to restore as checked on the category screen; null for none. */
    public static CourseTypeBean mCourseTypeBean;

    private Utils() {
    }

    /**
     * Puts text on the clipboard as plain text.
     */
    public static void copyString(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }
}
