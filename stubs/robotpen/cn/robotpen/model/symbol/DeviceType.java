// Stand-in for the Robotpen pen device SDK (not available here): written from the app's calls.
package cn.robotpen.model.symbol;

/**
 * Pen device kinds with the size of their writing surface in device units. Only a generic surface
 * is known here; every type number maps to it.
 */
public enum DeviceType {
    GENERIC(0, 14800, 21000);

    private final int value;
    private final int width;
    private final int height;

    DeviceType(int value, int width, int height) {
        this.value = value;
        this.width = width;
        this.height = height;
    }

    public static DeviceType toDeviceType(int value) {
        for (DeviceType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return GENERIC;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
