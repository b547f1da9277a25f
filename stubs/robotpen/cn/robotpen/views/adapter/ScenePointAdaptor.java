// Stand-in for the Robotpen pen device SDK (not available here): written from the app's calls.
package cn.robotpen.views.adapter;

import android.os.SystemClock;
import android.view.MotionEvent;

import cn.robotpen.model.symbol.DeviceType;

/**
 * Turns pen points in device units into MotionEvents in scene units. Point states: 17 pen down,
 * 16 hovering, 0 pen away. Down then down gives ACTION_DOWN then ACTION_MOVE; a lift gives
 * ACTION_UP at the last contact, followed by ACTION_HOVER_MOVE; away gives ACTION_CANCEL.
 */
public class ScenePointAdaptor {
    private static final byte STATE_DOWN = 17;
    private static final byte STATE_HOVER = 16;
    private static final byte STATE_AWAY = 0;

    /** Receives each event with the point's x and y in scene units. */
    public interface OnOutputCallback {
        void onOutputPoint(MotionEvent motionEvent, float x, float y);
    }

    private final OnOutputCallback callback;
    private boolean horizontal;
    private DeviceType deviceType = DeviceType.GENERIC;
    private boolean pressure;
    private float sceneWidth;
    private float sceneHeight;
    private boolean down;
    private long downTime;
    private float lastX;
    private float lastY;

    public ScenePointAdaptor(OnOutputCallback callback) {
        this.callback = callback;
    }

    public void setIsHorizontal(boolean horizontal) {
        this.horizontal = horizontal;
    }

    public void setDeviceType(DeviceType deviceType) {
        this.deviceType = deviceType;
    }

    public void setIsPressure(boolean pressure) {
        this.pressure = pressure;
    }

    public void setSceneSize(float width, float height) {
        this.sceneWidth = width;
        this.sceneHeight = height;
    }

    /**
     * One device point. The mode value is accepted from the caller and not used here. With
     * pressure on, the event pressure is the raw pressure over 1023, at most 1; otherwise 1.
     */
    public void in(int x, int y, int rawPressure, int mode, byte state) {
        if (sceneWidth <= 0 || sceneHeight <= 0 || callback == null) {
            return;
        }
        float deviceWidth = horizontal ? deviceType.getHeight() : deviceType.getWidth();
        float deviceHeight = horizontal ? deviceType.getWidth() : deviceType.getHeight();
        float scaleX = (horizontal ? y : x) * sceneWidth / deviceWidth;
        float scaleY = (horizontal ? deviceType.getWidth() - x : y) * sceneHeight / deviceHeight;
        float eventPressure = pressure ? Math.min(1f, Math.max(0f, rawPressure / 1023f)) : 1f;
        long now = SystemClock.uptimeMillis();
        if (state == STATE_DOWN) {
            int action = down ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_DOWN;
            if (!down) {
                down = true;
                downTime = now;
            }
            lastX = scaleX;
            lastY = scaleY;
            emit(MotionEvent.obtain(downTime, now, action, scaleX, scaleY, eventPressure, 1f, 0, 1f, 1f, 0, 0), scaleX, scaleY);
        } else if (state == STATE_HOVER) {
            if (down) {
                down = false;
                emit(MotionEvent.obtain(downTime, now, MotionEvent.ACTION_UP, lastX, lastY, 0), lastX, lastY);
            }
            emit(MotionEvent.obtain(now, now, MotionEvent.ACTION_HOVER_MOVE, scaleX, scaleY, 0), scaleX, scaleY);
        } else if (state == STATE_AWAY) {
            down = false;
            emit(MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, scaleX, scaleY, 0), scaleX, scaleY);
        }
    }

    private void emit(MotionEvent event, float x, float y) {
        callback.onOutputPoint(event, x, y);
        event.recycle();
    }
}
