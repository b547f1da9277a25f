/*
 * Custom View that draws a grey rounded track and, on top of it, a rounded fill whose width is the
 * progress percentage of the padded width. Progress is clamped when it is set, and each setter
 * invalidates the view so the next draw shows the change. The bar's height sets the corner radius,
 * which makes the ends fully round.
 */
package com.dravadex.yunduoketang.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.dravadex.yunduoketang.R;
import androidx.core.content.ContextCompat;

/**
 * Thin rounded horizontal bar of a lesson's download progress, in percent (0 to 100).
 */
public class CourseDownLoadProgressbar extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * One rect is reused for both shapes on every draw, so onDraw allocates nothing.
     */
    private final RectF rect = new RectF();
    private int progress;

    public CourseDownLoadProgressbar(Context context) {
        // The constructors chain into the three-argument one, where the paints get their colours.
        this(context, null);
    }

    public CourseDownLoadProgressbar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CourseDownLoadProgressbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        trackPaint.setColor(Color.parseColor("#eeeeee"));
        progressPaint.setColor(ContextCompat.getColor(context, R.color.blue));
    }

    public void setProgressColor(int color) {
        progressPaint.setColor(color);
        invalidate();
    }

    /** Progress in percent; values outside 0 to 100 are clamped. */
    public void setProgress(int progress) {
        // For example, 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        // Nothing is drawn before layout, or when the padding leaves no room.
        if (w <= 0 || h <= 0) {
            return;
        }
        float left = getPaddingLeft();
        float top = getPaddingTop();
        // The radius is half the height, so both ends are semicircles.
        float r = h / 2f;
        rect.set(left, top, left + w, top + h);
        canvas.drawRoundRect(rect, r, r, trackPaint);
        // At 0 only the track is drawn.
        if (progress > 0) {
            // The fill width scales with progress: on a 200 px track at 40, the fill ends 80 px
            // from the left edge.
            rect.set(left, top, left + w * progress / 100f, top + h);
            canvas.drawRoundRect(rect, r, r, progressPaint);
        }
    }
}
