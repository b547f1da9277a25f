package com.dravadex.yunduoketang.view.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

/**
 * A countdown shown as text: given a number of seconds it ticks once a second down to zero, shows
 * the time left as mm:ss (or HH:mm:ss from one hour up) after an optional prefix, and tells its
 * listener when the time is up. The pay screen uses it for the time an order stays payable.
 */
public class MyChronometer extends AppCompatTextView {

    public interface OnTimeCompleteListener {
        void onTimeComplete();
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private long mEndAt;
    private boolean mRunning;
    private String mPrefix = "";
    private OnTimeCompleteListener mListener;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (!mRunning) {
                return;
            }
            long left = getRemainingSeconds();
            showTime(left);
            if (left <= 0) {
                mRunning = false;
                if (mListener != null) {
                    mListener.onTimeComplete();
                }
                return;
            }
            mHandler.postDelayed(this, 1000);
        }
    };

    public MyChronometer(Context context) {
        this(context, null);
    }

    public MyChronometer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /** Text shown before the time, e.g. "剩余支付时间 ". */
    public void setPrefix(String prefix) {
        mPrefix = prefix == null ? "" : prefix;
    }

    /** Sets the time left and shows it; start() begins counting. */
    public void setTime(long seconds) {
        mEndAt = SystemClock.elapsedRealtime() + Math.max(0, seconds) * 1000;
        showTime(Math.max(0, seconds));
    }

    public void start() {
        stop();
        mRunning = true;
        mHandler.post(mTick);
    }

    public void stop() {
        mRunning = false;
        mHandler.removeCallbacks(mTick);
    }

    public long getRemainingSeconds() {
        long left = mEndAt - SystemClock.elapsedRealtime();
        return left <= 0 ? 0 : (left + 999) / 1000;
    }

    public void setOnTimeCompleteListener(OnTimeCompleteListener listener) {
        mListener = listener;
    }

    /** The time left formatted as it is shown, without the prefix. */
    public static String format(long seconds) {
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.CHINA, "%02d:%02d", m, s);
    }

    private void showTime(long seconds) {
        setText(mPrefix + format(seconds));
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }
}
