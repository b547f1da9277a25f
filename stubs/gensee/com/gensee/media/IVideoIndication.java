// Stand-in for the Gensee live-room / VOD SDK (not available here): written from the app's calls.
package com.gensee.media;

/** Something that shows video frames, and how it scales them. */
public interface IVideoIndication {
    enum RenderMode {
        /** Stretch to fill the view. */
        RM_FILL_XY,
        /** Keep the aspect ratio inside the view. */
        RM_ADPT_XY
    }

    void onReceiveFrame(byte[] data, int width, int height);
}
