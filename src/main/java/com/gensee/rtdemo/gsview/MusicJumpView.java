/*
 * Animated level meter that draws five gray bars with random heights. While status is true, each
 * onDraw schedules a one-shot Timer. After 300 ms it picks new heights on the timer thread and
 * posts MSG_INVALIDATE to the handler, which triggers the next onDraw, so the animation keeps
 * looping. Setting status to false through change_Status stops new timers from being scheduled, so
 * the bars freeze after the next redraw.
 */
package com.gensee.rtdemo.gsview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class MusicJumpView extends View {
	private int rect_t1;
	private int rect_t2;
	private int rect_t3;
	private int rect_t4;
	private int rect_t5;
	private float width;
	private float height;
	private float rect_w;
	private float rect_padding = 0;
	private float rect_def_height = 10;
	private int random;
	private boolean status = true;

	public MusicJumpView(Context context) {
		super(context);
	}

	public MusicJumpView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MusicJumpView(Context context, AttributeSet attrs, int flags) {
		super(context, attrs, flags);
	}

	public void change_Status(boolean type) {
		status = type;
	}

	public boolean get_Status() {
		return status;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		height = MeasureSpec.getSize(heightMeasureSpec);
		width = MeasureSpec.getSize(widthMeasureSpec);
		rect_w = 5;
		// Bar heights are drawn from nextInt(random), which needs a positive bound. The measured
		// height must therefore be at least 5 pixels. For example, a height of 100 gives random
		// 20.
		random = (int) (height / 5);
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			if (msg.what == MSG_INVALIDATE){
				invalidate();
			}
		}
	};
	private static int MSG_INVALIDATE = 4659;
	@Override
	protected void onDraw(final Canvas canvas) {
		// Each draw schedules only one update. The timer cancels itself after firing, and the
		// redraw it triggers schedules the next one.
		if (status) {
			final Timer timer = new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					// Heights are written on the Timer thread and read in onDraw after the handler
					// calls invalidate on the main thread.
					rect_t1 = new Random().nextInt(random);
					rect_t2 = new Random().nextInt(random);
					rect_t3 = new Random().nextInt(random);
					rect_t4 = new Random().nextInt(random);
					rect_t5 = new Random().nextInt(random);
					handler.sendEmptyMessage(MSG_INVALIDATE);
					timer.cancel();
				}
			}, 300);
		} else {
			get_Status();
		}
		super.onDraw(canvas);
		// Every bar runs from a top of 4 * rect_t + 10 down to 0.9 of the height. With a height of
		// 100 and rect_t in 0..19, the top falls between 10 and 86 and the bottom is at 90. Bars
		// are rect_w = 5 wide, starting at one tenth of the width.
		RectF rectF_01 = new RectF((float) (width * 0.1), 4 * rect_t1 + rect_def_height,
				(float) (width * 0.1 + rect_w), (float) (height * 0.9));
		// The x offset accumulates 10 per bar, and every bar is also shifted down by half the view
		// height. On the first draw the offsets are 10, 20, 30, 40 and 50. After that, padding
		// starts from 5, giving 15, 25, 35, 45 and 55.
		rectF_01.offset(rect_padding = rect_padding + 10, getHeight() / 2);

		RectF rectF_02 = new RectF((float) (width * 0.1 + rect_w), 4 * rect_t2 + rect_def_height,
				(float) (width * 0.1 + rect_w * 2), (float) (height * 0.9));
		rectF_02.offset(rect_padding = rect_padding + 10, getHeight() / 2);

		RectF rectF_03 = new RectF((float) (width * 0.1 + rect_w * 2), 4 * rect_t3 + rect_def_height,
				(float) (width * 0.1 + rect_w * 3), (float) (height * 0.9));
		rectF_03.offset(rect_padding = rect_padding + 10, getHeight() / 2);

		RectF rectF_04 = new RectF((float) (width * 0.1 + rect_w * 3), 4 * rect_t4 + rect_def_height,
				(float) (width * 0.1 + rect_w * 4), (float) (height * 0.9));
		rectF_04.offset(rect_padding = rect_padding + 10, getHeight() / 2);

		RectF rectF_05 = new RectF((float) (width * 0.1 + rect_w * 4), 4 * rect_t5 + rect_def_height,
				(float) (width * 0.1 + rect_w * 5), (float) (height * 0.9));
		rectF_05.offset(rect_padding = rect_padding + 10, getHeight() / 2);

		Paint paint1 = new Paint();
		paint1.setColor(Color.GRAY);
		paint1.setStyle(Paint.Style.FILL);
		paint1.setAntiAlias(true);
		canvas.drawRect(rectF_01, paint1);
		canvas.drawRect(rectF_02, paint1);
		canvas.drawRect(rectF_03, paint1);
		canvas.drawRect(rectF_04, paint1);
		canvas.drawRect(rectF_05, paint1);
		// Resets the running x offset so the next draw starts from 5 instead of continuing to
		// grow.
		rect_padding = 5;
	}
}
