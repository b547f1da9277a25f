package com.dravadex.yunduoketang.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Light variant of CustomToolbar: white bar (unless the layout sets a background) with a dark
 * title and back arrow.
 */
public class CustomToolbarNew extends CustomToolbar {

    public CustomToolbarNew(@NonNull Context context) {
        super(context);
    }

    public CustomToolbarNew(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomToolbarNew(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getDefaultBackgroundColor() {
        return Color.WHITE;
    }

    @Override
    protected int getContentColor() {
        return 0xFF333333;
    }
}
