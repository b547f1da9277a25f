/*
 * Hosts one swappable content view (a video or document view) in an overlay with a title bar, a
 * back button, a hint area and a close-video control, and passes back and close taps to an outside
 * VideoGroupViewListener. A tap on the click layer toggles the hint area. Each time the hint is
 * shown, a 10-second countdown starts, and its onFinish hides the hint again. The hosted view is
 * kept in saveView so that setZOrder can adjust it after setChildView has placed it.
 */
package com.gensee.rtdemo.gsview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gensee.demo.R;
import com.gensee.utils.CheckUtil;

import dev.xesam.android.toolbox.timer.CountDownTimer;

public class GSVideoGroupView extends FrameLayout {
    Context context;
    /**
     * The hint area stays visible this many milliseconds after showHintSpace: 10 * 1000 = 10
     * seconds, unless a tap cancels the countdown first.
     */
    private static final int HINT_SHOW_TIME = 10 * 1000;
    /**
     * Passed to the countdown timer as its tick interval of 100 ms. No tick callback is
     * overridden, so only onFinish has an effect.
     */
    private static final int MSG_HIDE_HINT_SPACE = 100;
    public VideoGroupViewListener getListener() {
        return listener;
    }

    VideoGroupViewListener listener;
    public void setListener(VideoGroupViewListener listener) {
        this.listener = listener;
    }

    private class ViewHolder {
        Button btn_back;
        TextView tv_course_title;

        RelativeLayout rl_hint;
        LinearLayout li_tele_close;
        SpectrumView sv;
        RelativeLayout rl_video;
        View view_click;

        public ViewHolder(View view) {
            btn_back = view.findViewById(R.id.btn_back);
            tv_course_title = view.findViewById(R.id.tv_course_title);

            rl_hint = view.findViewById(R.id.rl_hint);
            li_tele_close = view.findViewById(R.id.li_tele_close);
            sv = view.findViewById(R.id.sv);
            rl_video = view.findViewById(R.id.rl_video);
            view_click = view.findViewById(R.id.view_click);
        }
    }

    ViewHolder viewHolder;

    public GSVideoGroupView(Context context) {
        super(context);
        initView(context);
    }

    public GSVideoGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GSVideoGroupView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Only a GSYDDocViewGx child is changed: it gets setZOrderOnTop and setZOrderMediaOverlay set
     * to true. A GSYDVideoView child, or any other view, is left as it is.
     */
    public void setZOrder(){
        if (CheckUtil.isNotEmpty(saveView)){
            if (saveView instanceof GSYDVideoView){

            }else if(saveView instanceof GSYDDocViewGx){
                ((GSYDDocViewGx) saveView).setZOrderOnTop(true);
                ((GSYDDocViewGx) saveView).setZOrderMediaOverlay(true);
            }
        }
    }

    /**
     * Halves the value with integer division and raises anything under 5 to 5 before it reaches
     * the spectrum view. For example, 6 becomes 3 and then 5, and 30 becomes 15.
     */
    public void addSpectrum(int age){
        age/=2;
        age=age<5?5:age;
        viewHolder.sv.addSpectrum(age);

    }
    private void initView(Context context) {
        this.context = context;
        // Inflating with this as the root attaches the layout directly. The countDownTimer field
        // initializer has already run before the constructor body calls initView, so showHintSpace
        // can start it here.
        View view = View.inflate(context, R.layout.view_gs_videogroup, this);
        viewHolder = new ViewHolder(view);
        showHintSpace();
        setListener();
    }

    View saveView;

    /**
     * Remembers the view for setZOrder and makes it the only child of rl_video.
     */
    public void setChildView(View videoView) {
        this.saveView=videoView;
        // Android does not allow a view with a parent to be added to another parent, so the view
        // is first removed from its current container.
        ViewGroup vg= (ViewGroup) videoView.getParent();
        if (CheckUtil.isNotEmpty(vg)){
            vg.removeView(videoView);
        }
        // Clears any previously hosted view, so repeated calls replace the content instead of
        // stacking it.
        viewHolder.rl_video.removeAllViews();
        viewHolder.rl_video.addView(videoView);

    }


    public void setTitle(String title) {
        viewHolder.tv_course_title.setText(title);
    }

    public TextView getTitle(){
        return  viewHolder.tv_course_title;
    }
    public Button getBtnBack(){
        return  viewHolder.btn_back;
    }

    protected void setListener(){
        viewHolder.btn_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CheckUtil.isNotEmpty(listener)){
                    listener.goBack(v);
                }
            }
        });
        viewHolder.view_click.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the content area toggles the hint. See changeHintSpace for how this
                // affects the countdown.
                changeHintSpace();

            }
        });
        viewHolder.li_tele_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CheckUtil.isNotEmpty(listener)){
                    listener.goCloseVideo();
                }
                // The close control hides itself after notifying the listener. Only showTele_close
                // makes it visible again.
                hideTele_close();
            }
        });
    }

    /**
     * Each call restarts the full 10-second window before the hint hides itself.
     */
    public void showHintSpace(){
        viewHolder.rl_hint.setVisibility(VISIBLE);
        countDownTimer.start();
    }
    public void hideHintSpace(){
        viewHolder.rl_hint.setVisibility(GONE);
    }

    public void changeHintSpace(){
        // Cancelling first stops a countdown that is still running from firing later and hiding a
        // hint that was just shown again. Showing the hint then starts a fresh countdown.
        countDownTimer.cancel();
        if (viewHolder.rl_hint.getVisibility()==VISIBLE){
            hideHintSpace();
        }else {
            showHintSpace();
        }
    }
    public void showTele_close(){
        viewHolder.li_tele_close.setVisibility(VISIBLE);
    }
    public void hideTele_close(){
        viewHolder.li_tele_close.setVisibility(GONE);
    }
    // ********************* listener ************************
    public interface VideoGroupViewListener {
        void goBack(View v);

        void goCloseVideo();
    }

    // ************************ timer *******************************
    CountDownTimer countDownTimer = new CountDownTimer(HINT_SHOW_TIME, MSG_HIDE_HINT_SPACE) {
        @Override
        public void onFinish() {
            // Runs only when the countdown reaches the end without changeHintSpace cancelling it.
            hideHintSpace();
            super.onFinish();
        }
    };
}
