// Stand-in for com.akexorcist.roundcornerprogressbar (not available here): written from the app's calls.
package com.akexorcist.roundcornerprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A horizontal progress bar with round ends: a light grey track and a bar in the progress colour
 * whose length is progress / max (max 100) of the width.
 */
public class RoundCornerProgressBar extends View {

    /**
     * Max is fixed at 100 in this stub, while the library lets callers set it.
     */
    private static final float MAX = 100f;

    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private float mProgress;

    public RoundCornerProgressBar(Context context) {
        this(context, null);
    }

    public RoundCornerProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * XML attributes such as the progress colour are ignored in this stub, while the library reads
     * them.
     */
    public RoundCornerProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTrackPaint.setColor(0xFFE0E0E0);
        mProgressPaint.setColor(0xFF547FF9);
    }

    public void setProgressColor(int color) {
        mProgressPaint.setColor(color);
        invalidate();
    }

    public void setProgress(float progress) {
        mProgress = Math.max(0f, Math.min(progress, MAX));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        if (right <= left || bottom <= top) {
            return;
        }
        float radius = (bottom - top) / 2f;
        mRect.set(left, top, right, bottom);
        canvas.drawRoundRect(mRect, radius, radius, mTrackPaint);
        float length = (right - left) * mProgress / MAX;
        if (length > 0) {
            mRect.set(left, top, left + Math.max(length, Math.min(2 * radius, right - left)), bottom);
            canvas.drawRoundRect(mRect, radius, radius, mProgressPaint);
        }
    }
}
