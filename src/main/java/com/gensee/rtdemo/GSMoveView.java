/*
 * A floating panel the user can drag. It holds one content view inside a GSFrameLayout, which
 * keeps touches from reaching that content view, and has a button that switches currentKey between
 * KEY_VIDEO and KEY_DOC and reports the new key to the registered onClick. A drag starts from the
 * touch-down point, moves the panel only after a 10 px offset, and clamps the panel inside the
 * screen size cached during measurement.
 */
package com.gensee.rtdemo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.robotpen.utils.screen.ScreenUtil;

import com.aozhuo.edu.R;
import com.gensee.utils.CheckUtil;

public class GSMoveView extends FrameLayout {
    Context context;

    /**
     * Public, static and not final; the two values only mark which of the two modes is current.
     */
    public static int KEY_VIDEO = 0x1001, KEY_DOC = 0x1002;

    private int currentKey = KEY_VIDEO;

    public int getCurrentKey() {
        return currentKey;
    }

    public GSMoveView(Context context) {
        super(context);
        initView(context);
    }

    public GSMoveView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context);
    }

    public GSMoveView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initView(context);
    }


    private GSFrameLayout fl_screen;

    private onClick onClick;

    public void setMoveOnClick(GSMoveView.onClick onClick) {
        this.onClick = onClick;
    }

    private void initView(Context context) {
        this.context = context;
        View inflate = View.inflate(context, R.layout.xinrui_gs_move_view, null);
        addView(inflate);
        fl_screen = inflate.findViewById(R.id.fl_screen);
        ImageView iv_change_screen = inflate.findViewById(R.id.iv_change_screen);
        // The key changes only when a listener is set, so with no listener, taps on the button
        // leave currentKey unchanged.
        iv_change_screen.setOnClickListener(v -> {
            if (CheckUtil.isNotEmpty(onClick)) {
                currentKey = currentKey == KEY_DOC ? KEY_VIDEO : KEY_DOC;
                onClick.change(currentKey);
            }
        });
    }

    /**
     * Android rejects adding a view that already has a parent, so the view is detached first; any
     * earlier content in fl_screen is then replaced, leaving exactly one child.
     */
    public void setChildView(View view) {
        ViewGroup parent = (ViewGroup) view.getParent();
        if (CheckUtil.isNotEmpty(parent)) {
            parent.removeView(view);
        }
        if (CheckUtil.isNotEmpty(fl_screen)) {
            fl_screen.removeAllViews();
            fl_screen.addView(view);
        }
    }

    /**
     * Returns the single hosted view, or null when nothing was set.
     */
    public View getChildView() {
        if (CheckUtil.isNotEmpty(fl_screen)) {
            return fl_screen.getChildAt(0);
        }
        return null;
    }

    public interface onClick {
        void change(int key);
    }

    private boolean isDrag = false;

    public boolean isDrag() {
        return isDrag;
    }

    private float downX, downY;
    private int width, height;

    /**
     * The size is cached on every measure pass; the drag clamp reads these values, so before the
     * first measure they are all 0.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        screenWidth = ScreenUtil.getScreenWidth(context);//屏幕宽
        screenHeight = ScreenUtil.getScreenHeight(context);//屏幕高
    }

    /**
     * Reads the platform's status-bar height dimension; if the lookup yields id 0,
     * getDimensionPixelSize throws.
     */
    public int getStatusBarHeight() {
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return getResources().getDimensionPixelSize(resourceId);
    }

    private int screenHeight, screenWidth;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isDrag = false;
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Coordinates are relative to this view, and each move shifts the view under the
                // finger, so dx is the movement since the last relayout rather than since the
                // gesture began.
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                // A move event that is 10 px or less from the down point is consumed without
                // moving anything; past that, the view follows. For example, a finger at downX+12
                // shifts the panel 12 px right.
                if (Math.abs(dx) > 10 || Math.abs(dy) > 10) {
                    isDrag = true;
                } else {
                    return true;
                }
                int l = (int) (getLeft() + dx);
                int r = l + width;
                int t = (int) (getTop() + dy);
                int b = t + height;
                // Clamps horizontally while keeping the width. With width 300 and screenWidth
                // 1080, l=900 gives r=1200, so r becomes 1080 and l becomes 780.
                if (l < 0) {
                    l = 0;
                    r = l + width;
                } else if (r > screenWidth) {
                    r = screenWidth;
                    l = r - width;
                }

                if (t < 0) {
                    t = 0;
                    b = t + height;
                } else if (b > screenHeight) {
                    b = screenHeight;
                    t = b - height;
                }
                // The position is set only through layout(), not through layout params.
                layout(l, t, r, b);
                break;
            case MotionEvent.ACTION_CANCEL:
            // isDrag is not reset here, so after the finger lifts, callers can still ask whether
            // the gesture was a drag.
            case MotionEvent.ACTION_UP:
                setPressed(false);
                break;
        }
        // Consuming every event, including ACTION_DOWN, keeps the later move and up events of the
        // gesture coming to this view.
        return true;
    }

}
