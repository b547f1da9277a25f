// Stand-in for the Gensee live-room / VOD SDK (not available here): written from the app's calls.
package com.gensee.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.gensee.media.IVideoIndication;

/**
 * Video display. No stream reaches it here, so it shows only the still image given to
 * renderDrawble (or nothing), scaled by the render mode.
 */
public class GSVideoViewEx extends FrameLayout implements IVideoIndication {
    private final ImageView still;
    private RenderMode renderMode = RenderMode.RM_ADPT_XY;

    public GSVideoViewEx(Context context) {
        this(context, null);
    }

    public GSVideoViewEx(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GSVideoViewEx(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        still = new ImageView(context);
        addView(still, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setRenderMode(renderMode);
    }

    public void setRenderMode(RenderMode mode) {
        renderMode = mode;
        still.setScaleType(mode == RenderMode.RM_FILL_XY ? ImageView.ScaleType.FIT_XY : ImageView.ScaleType.FIT_CENTER);
    }

    /** Shows a still image in place of video; recycle is ignored, the bitmap stays in use. */
    public void renderDrawble(Bitmap bitmap, boolean recycle) {
        still.setImageBitmap(bitmap);
    }

    /** Frames only come from a live stream, which is not available here. */
    @Override
    public void onReceiveFrame(byte[] data, int width, int height) {
    }
}
