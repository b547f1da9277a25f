package com.gensee.rtdemo.gsview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Audio level meter: each addSpectrum call pushes one level in at the right and moves the older
 * levels one bar to the left, so the bars show the recent history of the speaker's volume.
 */
public class SpectrumView extends View {
    /** Number of bars shown. */
    private static final int BAR_COUNT = 12;
    /** The level that fills the whole height; the room passes values from 5 up to about 50. */
    private static final int MAX_LEVEL = 50;

    private final int[] levels = new int[BAR_COUNT];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SpectrumView(Context context) {
        super(context);
        init();
    }

    public SpectrumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SpectrumView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint.setColor(Color.parseColor("#3C9CFF"));
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Adds the newest level (negative values count as 0, values above MAX_LEVEL as full) and
     * redraws. Call it on the main thread.
     */
    public void addSpectrum(int level) {
        System.arraycopy(levels, 1, levels, 0, BAR_COUNT - 1);
        levels[BAR_COUNT - 1] = Math.max(0, Math.min(level, MAX_LEVEL));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        // Bars and gaps share the width equally; each bar grows from the vertical centre.
        float slot = width / (float) BAR_COUNT;
        float barWidth = slot * 0.6f;
        float centerY = getPaddingTop() + height / 2f;
        for (int i = 0; i < BAR_COUNT; i++) {
            float barHeight = Math.max(2f, height * levels[i] / (float) MAX_LEVEL);
            float left = getPaddingLeft() + i * slot + (slot - barWidth) / 2f;
            canvas.drawRect(left, centerY - barHeight / 2f, left + barWidth, centerY + barHeight / 2f, paint);
        }
    }
}
