// Stand-in for the Robotpen pen device SDK (not available here): written from the app's calls.
package cn.robotpen.pen.model;

/** A connected pen. None is ever connected here, so the service hands out no instance. */
public class RobotDevice {
}
