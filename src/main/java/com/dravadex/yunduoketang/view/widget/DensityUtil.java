package com.dravadex.yunduoketang.view.widget;

import android.content.Context;

/**
 * Converts between dp and pixels with the screen density of the given context.
 */
public class DensityUtil {

    private DensityUtil() {
    }

    /** Pixels for dpValue dp, rounded to the nearest pixel. */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /** dp for pxValue pixels, rounded to the nearest dp. */
    public static int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
}
