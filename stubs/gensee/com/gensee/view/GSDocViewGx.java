// Stand-in for the Gensee live-room / VOD SDK (not available here): written from the app's calls.
package com.gensee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.gensee.doc.OnDocViewEventListener;
import com.gensee.pdu.IGSDocView;

/**
 * Document board. No room or recording delivers pages here, so it stays an empty placeholder; it
 * keeps its show mode and reports single and double taps to its listener.
 */
public class GSDocViewGx extends FrameLayout implements IGSDocView {
    public static final int SHOW_MODE_ADAPT = 0;
    public static final int SHOW_MODE_FILL = 1;
    public static final int SHOW_MODE_ADAPT_WIDTH_TOP = 2;

    private int showMode = SHOW_MODE_ADAPT;
    private OnDocViewEventListener listener;
    private GestureDetector gestures;

    public GSDocViewGx(Context context) {
        super(context);
        init(context);
    }

    public GSDocViewGx(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GSDocViewGx(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return listener != null && listener.onSingleClicked(GSDocViewGx.this);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return listener != null && listener.onDoubleClicked(GSDocViewGx.this);
            }
        });
    }

    public void setOnDocViewClickedListener(OnDocViewEventListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    public int getShowMode() {
        return showMode;
    }

    @Override
    public void showFillView() {
        showMode = SHOW_MODE_FILL;
    }

    @Override
    public void showAdaptView() {
        showMode = SHOW_MODE_ADAPT;
    }

    public void showAdaptViewWidthAlignTop() {
        showMode = SHOW_MODE_ADAPT_WIDTH_TOP;
    }

    /** Layering applies to surfaces only; this placeholder has none. */
    public void setZOrderOnTop(boolean onTop) {
    }

    public void setZOrderMediaOverlay(boolean overlay) {
    }
}
