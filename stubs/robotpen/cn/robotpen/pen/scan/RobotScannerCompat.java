// Stand-in for the Robotpen pen device SDK (not available here): written from the app's calls.
package cn.robotpen.pen.scan;

/** Scans for pens. No pen is ever found here: a scan runs until stopped and reports nothing. */
public class RobotScannerCompat {
    private final RobotScanCallback callback;
    private boolean scanning;

    public RobotScannerCompat(RobotScanCallback callback) {
        this.callback = callback;
    }

    public void startScan() {
        scanning = true;
    }

    public void stopScan() {
        scanning = false;
    }
}
