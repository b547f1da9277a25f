// Stand-in for the Gensee live-room / VOD SDK (not available here): written from the app's calls.
package com.gensee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * Local camera preview surface. Nothing is captured or sent here; it keeps the requested
 * capture settings only.
 */
public class LocalVideoView extends SurfaceView {
    private int videoWidth = 320;
    private int videoHeight = 240;
    private boolean hardEncode;
    private int orientation;

    public LocalVideoView(Context context) {
        super(context);
    }

    public LocalVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoSize(int width, int height) {
        videoWidth = width;
        videoHeight = height;
    }

    public void setHardEncode(boolean hardEncode) {
        this.hardEncode = hardEncode;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }
}
