// Stand-in for com.allen.library SuperButton (not available here): written from the app's calls.
package com.allen.library;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.Button;

/**
 * A Button whose background can be a rounded rectangle with a fill and a border. The shape
 * setters only record values; setUseShape() builds the GradientDrawable and applies it.
 */
public class SuperButton extends Button {
    private static final float DEFAULT_CORNER_DP = 4f;
    private static final float DEFAULT_STROKE_DP = 1f;

    private Integer solidColor;
    private Integer strokeColor;

    public SuperButton(Context context) {
        super(context);
    }

    public SuperButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuperButton setShapeSolidColor(int color) {
        this.solidColor = color;
        return this;
    }

    public SuperButton setShapeStrokeColor(int color) {
        this.strokeColor = color;
        return this;
    }

    /** Applies the recorded fill and border as the background. */
    public SuperButton setUseShape() {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setCornerRadius(dp(DEFAULT_CORNER_DP));
        if (solidColor != null) {
            shape.setColor(solidColor);
        }
        if (strokeColor != null) {
            shape.setStroke(Math.max(1, Math.round(dp(DEFAULT_STROKE_DP))), strokeColor);
        }
        setBackground(shape);
        return this;
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
