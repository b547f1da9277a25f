package com.dravadex.yunduoketang.util;

import android.graphics.Color;

/**
 * Colour helpers.
 */
public class GodUtils {

    private GodUtils() {
    }

    /**
     * Darkens a colour: each RGB channel is reduced by percent (0 to 100) of its value; alpha is
     * kept. For example 20 turns #00B7EE into #0092BE.
     */
    public static int TranslateDark(int color, int percent) {
        float factor = 1f - Math.max(0, Math.min(100, percent)) / 100f;
        int red = Math.round(Color.red(color) * factor);
        int green = Math.round(Color.green(color) * factor);
        int blue = Math.round(Color.blue(color) * factor);
        return Color.argb(Color.alpha(color), red, green, blue);
    }
}
