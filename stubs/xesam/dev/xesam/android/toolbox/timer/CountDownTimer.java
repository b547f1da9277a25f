// Stand-in for dev.xesam.android toolbox CountDownTimer (not available here): written from the app's calls.
package dev.xesam.android.toolbox.timer;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Counts down millisInFuture on the main thread: onTick every countDownInterval with the time
 * left, then onFinish. start() restarts a running countdown; cancel() stops it.
 */
public class CountDownTimer {

    private final long mMillisInFuture;
    private final long mInterval;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private long mStopTime;
    private boolean mRunning;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (!mRunning) {
                return;
            }
            long left = mStopTime - SystemClock.elapsedRealtime();
            if (left <= 0) {
                mRunning = false;
                onFinish();
                return;
            }
            onTick(left);
            mHandler.postDelayed(this, Math.min(mInterval, left));
        }
    };

    public CountDownTimer(long millisInFuture, long countDownInterval) {
        mMillisInFuture = millisInFuture;
        mInterval = Math.max(1, countDownInterval);
    }

    public void start() {
        mHandler.removeCallbacks(mTick);
        mRunning = true;
        mStopTime = SystemClock.elapsedRealtime() + mMillisInFuture;
        mHandler.post(mTick);
    }

    public void cancel() {
        mRunning = false;
        mHandler.removeCallbacks(mTick);
    }

    public void onTick(long millisUntilFinished) {
    }

    public void onFinish() {
    }
}
