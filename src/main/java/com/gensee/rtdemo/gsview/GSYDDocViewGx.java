/*
 * Document view that paints a white background and calls showAdaptViewWidthAlignTop when it is
 * built. It is attached to a room session through initGSDocViewGx. The touch handling only defers
 * to the parent class, and setListener is an empty hook that subclasses can override.
 */
package com.gensee.rtdemo.gsview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.gensee.demo.R;
import com.gensee.room.RtSdk;
import com.gensee.view.GSDocViewGx;

public class GSYDDocViewGx extends GSDocViewGx {

    Context context;

    public GSYDDocViewGx(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public GSYDDocViewGx(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GSYDDocViewGx(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        setBackgroundColor(context.getResources().getColor(R.color.white));
        showAdaptViewWidthAlignTop();
        setListener();
    }

    /**
     * Hands this view to the given RtSdk through setGSDocViewGx. Call it once the SDK instance
     * exists.
     */
    public void initGSDocViewGx(RtSdk rtSdk){
        rtSdk.setGSDocViewGx(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    protected void setListener(){
    }
}
