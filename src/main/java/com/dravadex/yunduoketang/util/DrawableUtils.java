package com.dravadex.yunduoketang.util;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

/**
 * Drawable helpers.
 */
public class DrawableUtils {

    private DrawableUtils() {
    }

    /**
     * Returns a tinted copy of the drawable; the original (and other users of the same resource)
     * keep their colours.
     */
    public static Drawable tintDrawable(Drawable drawable, ColorStateList colors) {
        if (drawable == null) {
            return null;
        }
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTintList(wrapped, colors);
        return wrapped;
    }
}
