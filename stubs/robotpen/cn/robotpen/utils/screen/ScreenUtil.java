// Stand-in for the Robotpen pen device SDK (not available here): written from the app's calls.
package cn.robotpen.utils.screen;

import android.content.Context;

/** Screen size in pixels. */
public class ScreenUtil {
    private ScreenUtil() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
