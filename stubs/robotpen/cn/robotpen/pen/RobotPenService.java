// Stand-in for the Robotpen pen device SDK (not available here): written from the app's calls.
package cn.robotpen.pen;

import android.content.Context;
import android.content.ServiceConnection;

/** Binds and unbinds the pen service. */
public interface RobotPenService {
    void bindRobotPenService(Context context, ServiceConnection connection);

    void unBindRobotPenService(Context context, ServiceConnection connection);
}
