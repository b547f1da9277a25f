// Stand-in for the Robotpen pen device SDK (not available here): written from the app's calls.
package cn.robotpen.model;

import cn.robotpen.model.symbol.DeviceType;

/**
 * One pen point in device units, with the device surface size. When horizontal, the surface is
 * turned a quarter: width and height swap and the device y runs along the window x.
 */
public class DevicePoint {
    private final DeviceType deviceType;
    private final int x;
    private final int y;
    private final int pressure;
    private final byte state;
    private boolean horizontal;

    private DevicePoint(DeviceType deviceType, int x, int y, int pressure, byte state) {
        this.deviceType = deviceType;
        this.x = x;
        this.y = y;
        this.pressure = pressure;
        this.state = state;
    }

    public static DevicePoint obtain(int type, int x, int y, int pressure, byte state) {
        return new DevicePoint(DeviceType.toDeviceType(type), x, y, pressure, state);
    }

    public void setIsHorizontal(boolean horizontal) {
        this.horizontal = horizontal;
    }

    public float getWidth() {
        return horizontal ? deviceType.getHeight() : deviceType.getWidth();
    }

    public float getHeight() {
        return horizontal ? deviceType.getWidth() : deviceType.getHeight();
    }

    /** The point's x in a window of the given width. */
    public float getWindowX(float windowWidth) {
        float along = horizontal ? y : x;
        return along * windowWidth / getWidth();
    }

    /** The point's y in a window of the given height. */
    public float getWindowY(float windowHeight) {
        float along = horizontal ? deviceType.getWidth() - x : y;
        return along * windowHeight / getHeight();
    }
}
