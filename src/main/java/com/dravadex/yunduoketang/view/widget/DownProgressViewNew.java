package com.dravadex.yunduoketang.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.dravadex.yunduoketang.R;
import androidx.core.content.ContextCompat;
import com.dravadex.yunduoketang.view.typeEnum.DownloadStateNew;

/**
 * Round download indicator of a download row: a grey ring with the downloaded part drawn as
 * an arc in the second colour (progress in degrees, 0 to 360) and a sign for the state in the
 * middle: pause bars while downloading, a play triangle while paused, a down arrow while not
 * started, waiting or failed, a tick when completed.
 */
public class DownProgressViewNew extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint signPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final Path path = new Path();

    private DownloadStateNew state = DownloadStateNew.NORMAL;
    private double sweepAngle;

    public DownProgressViewNew(Context context) {
        this(context, null);
    }

    public DownProgressViewNew(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DownProgressViewNew(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(2 * density);
        ringPaint.setColor(Color.parseColor("#dddddd"));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(2 * density);
        signPaint.setStyle(Paint.Style.STROKE);
        signPaint.setStrokeWidth(2 * density);
        signPaint.setStrokeCap(Paint.Cap.ROUND);
        setmSecondColor(ContextCompat.getColor(context, R.color.blue));
    }

    /** Colour of the progress arc and the state sign. */
    public void setmSecondColor(int color) {
        arcPaint.setColor(color);
        signPaint.setColor(color);
        invalidate();
    }

    /** Shows the state with the downloaded part as an angle in degrees (0 to 360). */
    public void initStateWtihProgress(DownloadStateNew state, double sweepAngle) {
        if (Double.isNaN(sweepAngle) || sweepAngle < 0) {
            sweepAngle = 0;
        }
        this.sweepAngle = Math.min(360, sweepAngle);
        changeState(state);
    }

    /** Changes only the sign; the progress stays. */
    public void changeState(DownloadStateNew state) {
        this.state = state == null ? DownloadStateNew.NORMAL : state;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = ringPaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight());
        if (size <= 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = size / 2f - stroke;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawCircle(cx, cy, radius, ringPaint);
        float angle = state == DownloadStateNew.COMPLETED ? 360f : (float) sweepAngle;
        if (angle > 0) {
            canvas.drawArc(oval, -90, angle, false, arcPaint);
        }
        float s = radius / 2.5f;
        path.reset();
        switch (state) {
            case DOWNLOGING:
                canvas.drawLine(cx - s / 2, cy - s, cx - s / 2, cy + s, signPaint);
                canvas.drawLine(cx + s / 2, cy - s, cx + s / 2, cy + s, signPaint);
                break;
            case PAUSEING:
                path.moveTo(cx - s / 2, cy - s);
                path.lineTo(cx + s, cy);
                path.lineTo(cx - s / 2, cy + s);
                path.close();
                canvas.drawPath(path, signPaint);
                break;
            case COMPLETED:
                path.moveTo(cx - s, cy);
                path.lineTo(cx - s / 4, cy + s * 0.75f);
                path.lineTo(cx + s, cy - s * 0.75f);
                canvas.drawPath(path, signPaint);
                break;
            default:
                canvas.drawLine(cx, cy - s, cx, cy + s, signPaint);
                path.moveTo(cx - s * 0.7f, cy + s * 0.3f);
                path.lineTo(cx, cy + s);
                path.lineTo(cx + s * 0.7f, cy + s * 0.3f);
                canvas.drawPath(path, signPaint);
                break;
        }
    }
}
