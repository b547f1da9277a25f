/*
 * Binds to the remote pen service, relays device state to an OnDeviceServiceListener, and turns
 * pen coordinates into MotionEvents placed inside the output listener's destination area. Binding
 * needs both storage permissions. Once connected, the service gets penServiceCallback, and that
 * callback's binder death triggers a rebind through reBindRobotPenService. Pen points arrive in
 * onPenPositionChanged and take one of two paths. With point optimisation on, they feed a
 * ScenePointAdaptor, whose events come back through onOutputPoint(MotionEvent, float, float) and
 * are then offset into the destination. With it off, they are converted here into down, move, up,
 * hover and cancel events. unbindRobotPenService undoes the registration and the binding.
 */
package com.gensee.robot.pen;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.core.app.ActivityCompat;

import cn.robotpen.model.DevicePoint;
import cn.robotpen.model.symbol.DeviceType;
import cn.robotpen.pen.IRemoteRobotService;
import cn.robotpen.pen.RobotPenService;
import cn.robotpen.pen.RobotPenServiceImpl;
import cn.robotpen.pen.callback.OnUiCallback;
import cn.robotpen.pen.model.RobotDevice;
import cn.robotpen.views.adapter.ScenePointAdaptor;

import com.gensee.robot.config.RobotPenLog;
import com.gensee.robot.exception.RequireSDReadWritePermissionException;

public class RobotDeviceService implements ServiceConnection, OnUiCallback, ScenePointAdaptor.OnOutputCallback,ReRobotPenServiceCallback.OnReRobotPenServiceCallback {
    /**
     * Chooses the output path in onOutputPositoin; volatile so that a change made on another
     * thread is seen by the next pen point.
     */
    private volatile boolean isOptimalPoint = true;
    private static final String TAG = "DeviceService";
    /**
     * Assigned only in onServiceConnected and null before the first connection; the methods that
     * call the service test it first.
     */
    private IRemoteRobotService robotServiceBinder;

    private OnDeviceServiceListener onDeviceServiceListener;

    /**
     * Created on the first optimised point and then reused, with its settings reapplied on every
     * point.
     */
    private ScenePointAdaptor scenePointAdaptor;

    private RobotPenService robotPenService;
    private Activity mActivity;
    private ReRobotPenServiceCallback penServiceCallback;
    private OnOutputPositionListener onOutputPositionListener;
    /**
     * Selects how measureWidthAndHeight fits the pen's aspect ratio to the destination: ADAPTE_MAX
     * covers the whole destination, while ADAPTER_MIN fits inside it.
     */
    private OutputMode outputMode = OutputMode.ADAPTE_MAX;
    //需要SD卡的读写权限
    private final String requiredPermissons[] = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,};
    /**
     * True from a pen-down event until the next hover, leave or dropped point. While true, events
     * reuse lastDownTime as their down time, and lastDownX/Y mark where the synthetic up event
     * goes.
     */
    private boolean bFirstDown = false;
    private float lastDownX = 0;
    private float lastDownY = 0;
    private long lastDownTime = 0;

    /**
     * Fitted scene size from the last optimised point, kept so the adaptor's later onOutputPoint
     * callback applies the same centring offset; while zero, that callback drops events.
     */
    private float realWidth = 0;
    private float realHeight = 0;

    /**
     * One ReRobotPenServiceCallback serves both as the UI callback routed to this object's
     * OnUiCallback methods and as the death recipient whose rebind listener is this object.
     */
    public RobotDeviceService(Activity mainActivity, OnDeviceServiceListener onDeviceServiceListener) {
        this.onDeviceServiceListener = onDeviceServiceListener;
        penServiceCallback = new ReRobotPenServiceCallback(this);
        penServiceCallback.setOnReRobotPenServiceCallback(this);
        robotPenService = new RobotPenServiceImpl(mainActivity);
        this.mActivity = mainActivity;
    }

    public void setOptimalPoint(boolean optimalPoint) {
        isOptimalPoint = optimalPoint;
        RobotPenLog.i(TAG, "setOptimalPoint optimalPoint = " + optimalPoint);
    }

    public void setOnOutputPositionListener(OnOutputPositionListener onOutputPositionListener) {
        this.onOutputPositionListener = onOutputPositionListener;
    }

    public void bindRobotPenService() throws RequireSDReadWritePermissionException {
        // Both storage permissions must be granted, or the exception is thrown and nothing is
        // bound.
        if (ActivityCompat.checkSelfPermission(mActivity, requiredPermissons[0]) != PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(mActivity, requiredPermissons[1]) != PackageManager.PERMISSION_GRANTED) {
            throw new RequireSDReadWritePermissionException();
        } else {
            _bindRobotPenService();
        }
   }

   /**
    * Reached from binderDied; it skips the permission check and binds again directly.
    */
   @Override
   public void reBindRobotPenService(){
       _bindRobotPenService();
   }


    private void _bindRobotPenService() {
        robotPenService.bindRobotPenService(mActivity, this);
    }


    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // Registering lets the service deliver state and pen callbacks, and linking to death makes
        // binderDied fire, and so rebind, if the service's process goes away.
        robotServiceBinder = IRemoteRobotService.Stub.asInterface(service);
        try {
            robotServiceBinder.registCallback(penServiceCallback);
            service.linkToDeath(penServiceCallback,0);
        } catch (RemoteException e) {
            e.printStackTrace();
            onServiceConnectError(e.getMessage());
        }

        // Runs even after a registration failure, so a pen already connected before binding is
        // still reported to the listener.
        checkDevice();
    }

    private void checkDevice() {
        try {
            // getConnectedDevice is a remote call, and a RemoteException here is only printed.
            if (getPenServiceBinder() != null && getPenServiceBinder().getConnectedDevice() != null) {
                if (onDeviceServiceListener != null) {
                    onDeviceServiceListener.onDeviceStatus(6);
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public IRemoteRobotService getPenServiceBinder() {
        return robotServiceBinder;
    }

    public RobotPenService getRobotPenService() {
        return robotPenService;
    }

    public void disconnectDevice() {
        if (getPenServiceBinder() == null) {
            RobotPenLog.e(TAG, "disConnectDeviceService getPenServiceBinder is null");
            return;
        }
        try {
            getPenServiceBinder().disconnectDevice();
        } catch (RemoteException e) {
            RobotPenLog.e(TAG, "disConnectDeviceService disconnectDevice exception e = " + e);
        }
    }


    public void unbindRobotPenService() {
        if (robotServiceBinder != null) {
            try {
                // Any mode other than the two below goes straight to unregistering the callback.
                byte mode = robotServiceBinder.getCurrentMode();
                // 10: sync mode, 6: OTA mode
                if (mode == 10) {
                    robotServiceBinder.exitSyncMode();
                } else if (mode == 6) {
                    robotServiceBinder.exitOTA();
                }
                robotServiceBinder.unRegistCallback(penServiceCallback);

            } catch (RemoteException e) {
                e.printStackTrace();
                RobotPenLog.e(TAG, "disConnectDeviceService unRegistCallback exception e = " + e);
            }

            // Unlinking has its own try, so a failed unregister still removes the death link; a
            // link left in place would let a later service death trigger a rebind after unbinding.
            try {
                robotServiceBinder.asBinder().unlinkToDeath(penServiceCallback, 0);
            } catch (Exception e) {
                RobotPenLog.e(TAG, "disConnectDeviceService unlinkToDeath exception e = " + e);
                e.printStackTrace();
            }
        }

        // Runs even when no binder was ever obtained.
        robotPenService.unBindRobotPenService(mActivity, this);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {

    }

    public void onServiceConnectError(String msg) {

    }

    @Override
    public void onStateChanged(int state, String address) {
        RobotPenLog.i(TAG, "onStateChanged state = " + state + " addr = " + address);
        // State codes are passed to the listener unchanged.
        if (onDeviceServiceListener != null) {

            onDeviceServiceListener.onDeviceStatus(state);
        }
    }

    @Override
    public void onPenPositionChanged(int type, int x, int y, int value, byte state) {
        // Points are dropped entirely when no output listener is set.
        if (onOutputPositionListener != null) {
            //Read Points
            onOutputPositoin(type, x, y, value, state);
        }
    }

    private void onOutputPositoin(int type, int x, int y, int pressure, byte state) {

        // The DevicePoint supplies the pen's native width and height, which are used below to fit
        // the scene to the destination.
        DevicePoint devicePoint = DevicePoint.obtain(type, x, y, pressure, state);
        devicePoint.setIsHorizontal(onOutputPositionListener.isHorizontal());
        DestSize destSize = onOutputPositionListener.getDestSize();
        // A destination must have a positive width and height; otherwise the point is dropped (see
        // the else branch).
        if (destSize != null && destSize.getHeight() > 0 && destSize.getWidth() > 0) {
            // Example in ADAPTE_MAX mode: a 1000x500 destination and a 100x100 pen area give
            // ratios 2 > 1, so the height becomes 1000/1 and the scene is 1000x1000, overflowing
            // the destination vertically.
            float[] widthAndHeight = measureWidthAndHeight(
                    destSize.getWidth(), destSize.getHeight(),
                    devicePoint.getWidth(), devicePoint.getHeight());
            float realWidth = widthAndHeight[0];
            float realHeight = widthAndHeight[1];
            if (isOptimalPoint) { //开启优化点
                this.realWidth = realWidth;
                this.realHeight = realHeight;
                if (scenePointAdaptor == null) {
                    scenePointAdaptor = new ScenePointAdaptor(this);
                }
                scenePointAdaptor.setIsHorizontal(onOutputPositionListener.isHorizontal());
                DeviceType deviceType = DeviceType.toDeviceType(type);
                scenePointAdaptor.setDeviceType(deviceType);
                scenePointAdaptor.setIsPressure(false);
                scenePointAdaptor.setSceneSize(realWidth, realHeight);
                // The adaptor processes the raw point and reports the resulting events later
                // through onOutputPoint(MotionEvent, float, float); pressure input is switched off
                // before each point.
                scenePointAdaptor.in(x, y, pressure, 2, state);
            } else {
                //未开启优化点，直接转换为MotionEvent输出
                float finalX = getValueByMode(destSize.getWidth(), realWidth, devicePoint.getWindowX(realWidth));
                float finalY = getValueByMode(destSize.getHeight(), realHeight, devicePoint.getWindowY(realHeight));

                long eventtime = SystemClock.uptimeMillis();
                // While a stroke is down, each event keeps the original down time, so the listener
                // sees a single gesture.
                long downTime = bFirstDown ? lastDownTime : eventtime;
                MotionEvent event = null;

                // state 17: 笔落下, 16: 笔悬浮移动, 0: 笔离开
                if (state == 17) {
                    // First contact emits ACTION_DOWN and records its time; further contact while
                    // the pen is down emits ACTION_MOVE.
                    if (bFirstDown == true) {
                        event = MotionEvent.obtain(downTime, eventtime, MotionEvent.ACTION_MOVE,
                                finalX, finalY, 0);
                    } else {
                        bFirstDown = true;
                        lastDownTime = downTime;
                        event = MotionEvent.obtain(downTime, eventtime, MotionEvent.ACTION_DOWN,
                                finalX, finalY, 0);
                    }
                    // The last touching position is kept because the synthetic ACTION_UP is sent
                    // there, not at the hover point.
                    lastDownX = finalX;
                    lastDownY = finalY;
                } else if (state == 16) {
                    // Lifting into hover ends the stroke, so an ACTION_UP at the last touch
                    // position is sent before the hover move.
                    if (bFirstDown == true) {
                        bFirstDown = false;
                        MotionEvent FirstUpevent = MotionEvent.obtain(downTime, eventtime,
                                MotionEvent.ACTION_UP, lastDownX, lastDownY, 0);
                        onOutputPoint(FirstUpevent);
                    }
                    event = MotionEvent.obtain(downTime, eventtime, MotionEvent.ACTION_HOVER_MOVE,
                            finalX, finalY, 0);
                } else if (state == 0) {
                    // Leaving range clears the stroke and reports ACTION_CANCEL rather than
                    // ACTION_UP.
                    bFirstDown = false;
                    event = MotionEvent.obtain(downTime, eventtime, MotionEvent.ACTION_CANCEL,
                            finalX, finalY, 0);
                }
                // Uses the single-argument onOutputPoint, which forwards the event as is because
                // these coordinates are already in destination space.
                onOutputPoint(event);
            }
        } else {
            // Forgetting the stroke here makes the next contact after the destination becomes
            // usable start a new gesture with ACTION_DOWN.
            if (bFirstDown == true) {
                bFirstDown = false;
            }
        }

    }

    /**
     * Null means the service is not bound, the remote call failed, or the service itself reported
     * no device.
     */
    public RobotDevice getConnectedDevice() {
        if (getPenServiceBinder() == null) {
            RobotPenLog.e(TAG, "getConnectedDevice getPenServiceBinder is null");
            return null;
        }
        try {
            return getPenServiceBinder().getConnectedDevice();
        } catch (RemoteException e) {
            RobotPenLog.e(TAG, "getConnectedDevice RemoteException e = " + e);
        }
        return null;
    }

    /**
     * Only logs when the service is not bound yet; connection progress is reported afterwards
     * through onStateChanged.
     */
    public void connectDevice(String address) {
        if (getPenServiceBinder() == null) {
            RobotPenLog.e(TAG, "connectDevice getPenServiceBinder is null");
            return;
        }
        try {
            getPenServiceBinder().connectDevice(address);
        } catch (RemoteException e) {
            RobotPenLog.e(TAG, "connectDevice RemoteException e = " + e);
        }
    }

    @Override
    public void onPageNumberOnly(int pageNum) {

    }

    @Override
    public void onPageNumberAndCategory(int pageNum, int category) {

    }

    @Override
    public void onPageInfo(int pageNum, int category) {

    }

    @Override
    public void opneReportedData() {

    }

    @Override
    public void closeReportedData() {

    }

    @Override
    public void cleanDeviceDataWithType(int type) {

    }

    @Override
    public void setSyncPassWordWithOldPassWord(String oldPassWord, String newPassWord) {

    }

    @Override
    public void opneReportedDataCallBack(int i) {

    }

    @Override
    public void startSyncNoteWithPassWordCallBack(int i) {

    }

    @Override
    public void closeReportedDataCallBack(int i) {

    }

    @Override
    public void requetSleepTimeCallBack(int i) {

    }

    @Override
    public void requetMemorySizeCallBack(int i) {

    }

    @Override
    public void cleanDeviceDataWithTypeCallBack(int i) {

    }

    @Override
    public void onCheckPressureing() {

    }

    @Override
    public void onCheckPressurePen() {

    }

    @Override
    public void onCheckPressureFinish(int i) {

    }

    @Override
    public void onSupportPenPressureCheck(boolean b) {

    }

    @Override
    public void onSetSyncPassWordWithOldPasswordCallback(int i) {

    }

    @Override
    public void startSyncNoteWithPassWord(String s) {

    }

    @Override
    public void onSyncProgress(String sectionName, int sectionCount, int totalSectionCount) {

    }

    @Override
    public void onOffLineNoteSyncFinished(String s, byte[] bytes) {

    }

    @Override
    public void onOffLineNoteHeadReceived(String s) {

    }

    @Override
    public void onPenServiceError(String s) {

    }

    @Override
    public void onUpdateFirmwareProgress(int i, int i1, String s) {

    }

    @Override
    public void onUpdateFirmwareFinished() {

    }

    @Override
    public void onCheckModuleUpdate() {

    }

    @Override
    public void onUpdateModuleFinished() {

    }

    @Override
    public void onCheckModuleUpdateFinish(byte[] bytes) {

    }


    /**
     * Receives the state codes from onStateChanged and checkDevice unchanged.
     */
    public interface OnDeviceServiceListener {
        void onDeviceStatus(int state);
    }

    @Override
    public void onRobotKeyEvent(int code) {

    }


    @Override
    public void onOutputPoint(MotionEvent motionEvent, float v, float v1) {
        if (onOutputPositionListener != null) {
            DestSize destSize = onOutputPositionListener.getDestSize();
            // Events are dropped until an optimised point has stored a positive scene size, or
            // while the destination has no usable size.
            if (destSize == null || destSize.getHeight() <= 0 || destSize.getWidth() <= 0 || realHeight <= 0 || realWidth <= 0) {
                return;
            }
            // A new event is obtained carrying the adaptor's times, action and meta state, with
            // only the coordinates moved.
            MotionEvent beTransformedEvent = MotionEvent.obtain(motionEvent.getDownTime(), motionEvent.getEventTime(),
                    motionEvent.getAction(),
                    getValueByMode(destSize.getWidth(), realWidth, motionEvent.getX()),
                    getValueByMode(destSize.getHeight(), realHeight, motionEvent.getY()),
                    motionEvent.getMetaState());
            onOutputPositionListener.onOutputPoint(beTransformedEvent);
        }
    }

    /**
     * Forwards the event unchanged; the non-optimised path uses it because its coordinates are
     * already offset.
     */
    public void onOutputPoint(MotionEvent motionEvent) {
        if (onOutputPositionListener != null) {
            onOutputPositionListener.onOutputPoint(motionEvent);
        }
    }

    /**
     *
     * @param realWidth 屏幕宽度
     * @param realHeight 屏幕高度
     * @param designWidth 设计稿宽度
     * @param designHeight 设计稿高度
     * @return
     */
    private float[] measureWidthAndHeight(float realWidth, float realHeight, float designWidth, float designHeight) {
        // Example with a 1000x500 destination and a 100x100 pen area, so the ratios are 2 and 1.
        // ADAPTER_MIN sets the width to 500*1, giving 500x500, which fits inside. ADAPTE_MAX sets
        // the height to 1000/1, giving 1000x1000, which covers the destination.
        float designRatio = designWidth / designHeight;
        float realRatio = realWidth / realHeight;
        if (outputMode == OutputMode.ADAPTER_MIN) {
            if (realRatio > designRatio) {
                realWidth = realHeight * designRatio;
            } else {
                realHeight = realWidth / designRatio;
            }
        } else {
            if (realRatio > designRatio) {
                realHeight = realWidth / designRatio;
            } else {
                realWidth = realHeight * designRatio;
            }
        }
        return new float[]{realWidth, realHeight};
    }

    /**
     * 根据模式获得
     * @param scale
     * @param sceneLength
     * @param value
     * @return
     */
    private float getValueByMode(float scale, float sceneLength, float value) {
        // Centres a scene of length sceneLength within scale. For example, scale 500, scene 1000
        // and value 300 give (500-1000)/2+300 = 50; a negative offset means the scene overflows on
        // both sides.
        return (scale - sceneLength) / 2 + value;
    }


    //按实际长度缩放
    private enum OutputMode {
        ADAPTER_MIN,
        ADAPTE_MAX
    }

    /**
     * 输出点监听器
     */
    public interface OnOutputPositionListener {
        /**
         * Read on every pen point and applied to both the DevicePoint and the adaptor.
         */
        boolean isHorizontal();

        /**
         * 获得能输出的大小
         *
         * @return
         */
        DestSize getDestSize();

        /**
         * 输出点
         *
         * @param motionEvent
         */
        void onOutputPoint(MotionEvent motionEvent);


    }
}
