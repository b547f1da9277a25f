/*
 * Gives the screen width in pixels, read from the context's display metrics; instances cannot be
 * made.
 */
package com.dravadex.yunduoketang.util;

import android.content.Context;

/**
 * Screen metrics.
 */
public class ScreenUtils {

    private ScreenUtils() {
    }

    /** Screen width in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
