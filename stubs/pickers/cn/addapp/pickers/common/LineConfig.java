// Stand-in for android-pickers (not available here): written from the app's calls.
package cn.addapp.pickers.common;

/** Divider line setting of a picker: the share of the picker width the line leaves free at each end. */
public class LineConfig {
    private final float ratio;

    public LineConfig(float ratio) {
        this.ratio = ratio;
    }

    public float getRatio() {
        return ratio;
    }
}
