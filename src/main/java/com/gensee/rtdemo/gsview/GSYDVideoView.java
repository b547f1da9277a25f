/*
 * Shows a live video area with a state panel for "not started", "paused" and "ended", and an audio
 * placeholder image for when no video is shown. Incoming frames are passed to the inner
 * GSVideoViewEx only while the last published room state is S_RUNNING. displayVideo and
 * unDisplayVideo keep the set of displayed ids in acitiveSet, and the placeholder reappears once
 * that set is empty. Every public UI update is posted to the Android main thread through RxJava,
 * so callers may use any thread.
 */
package com.gensee.rtdemo.gsview;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gensee.demo.R;
import com.gensee.media.IVideoIndication;
import com.gensee.room.RtSdk;
import com.gensee.routine.State;
import com.gensee.utils.CheckUtil;
import com.gensee.view.GSVideoViewEx;

import java.util.HashSet;
import java.util.Set;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class GSYDVideoView extends RelativeLayout {
    Context context;
    private class ViewHolder {
        GSVideoViewEx videoViewCast;
        LinearLayout li_play_state;
        ImageView img_auido;
        TextView tv_state;
        public ViewHolder(View view) {
            videoViewCast = view.findViewById(R.id.videoCasting);
            li_play_state = view.findViewById(R.id.li_play_state);
            img_auido = view.findViewById(R.id.img_auido);
            tv_state = view.findViewById(R.id.tv_state);
        }
    }

    ViewHolder viewHolder;

    public GSYDVideoView(Context context) {
        super(context);
        initView(context);
    }

    public GSYDVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GSYDVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        View view = View.inflate(context, R.layout.view_gs_video, this);
        viewHolder = new ViewHolder(view);

        // Stretches video to the view in both directions, then draws a default bitmap so the area
        // is not blank before the first frame arrives.
        viewHolder.videoViewCast.setRenderMode(IVideoIndication.RenderMode.RM_ADPT_XY);
        viewHolder.videoViewCast.renderDrawble(
                ((BitmapDrawable) context.getResources().getDrawable(R.mipmap.ic_zs_auido_default_img)).getBitmap(), false);
        // Starts in the S_NONE state, so the panel shows the "live not started" text and frames
        // are dropped until the state becomes S_RUNNING.
        onRoomPublish(State.S_NONE);

        setListener();
    }

    public void onReceiveFrame(byte[] imgData, int width, int height) {
        // Frames that arrive in any other state are dropped, so the panel text is not covered by
        // video.
        if (currentState.getValue()==State.S_RUNNING.getValue()) {
            viewHolder.videoViewCast.onReceiveFrame(imgData, width, height);
        }
    }

    /**
     * Set straight away on the caller's thread in onRoomPublish, ahead of the posted panel update,
     * so frame filtering switches at once.
     */
    State currentState =State.S_NONE;

    /**
     * Holds the ids currently displayed. It is changed only inside the main-thread callbacks, and
     * duplicate adds collapse into a single entry.
     */
    Set<Long> acitiveSet = new HashSet<>();

    public void unDisplayVideo(final RtSdk rtSdk, final long activeId){
        // Observable.just(1) with observeOn(mainThread) serves only to run the callback on the UI
        // thread. The emitted value is ignored.
        Observable.just(1).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        // A negative id skips both the set update and the SDK call, but the
                        // placeholder check still runs. Example: display 7 and 9, then undisplay
                        // 7, and the set is {9} so the placeholder stays hidden. Undisplay 9 next,
                        // and the set is empty so the placeholder is shown.
                        if (activeId >= 0) {
                            acitiveSet.remove(activeId);
                            rtSdk.unDisplayVideo(activeId, null);
                        }
                        if (CheckUtil.isEmpty(acitiveSet)){
                            viewHolder.img_auido.setVisibility(VISIBLE);

                        }
                    }
                });
    }

    public void displayVideo(final RtSdk rtSdk, final long activeId){
        Observable.just(1).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        if (activeId >= 0) {
                            acitiveSet.add(activeId);
                            rtSdk.displayVideo(activeId, null);
                        }
                        // The placeholder is hidden on every call, even when a negative id adds
                        // nothing to the set.
                        viewHolder.img_auido.setVisibility(GONE);

                    }
                });
    }

    public void onRoomPublish(final State state){
        currentState = state;
        Observable.just(1).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        // States are compared by getValue(). S_NONE, S_PAUSED and S_STOPPED show
                        // the panel with their own text, and any other state hides it.
                        if (state.getValue() == State.S_NONE.getValue()) {
                            viewHolder.li_play_state.setVisibility(VISIBLE);
                            viewHolder.tv_state.setText("直播未开始");
                        } else if (state.getValue() == State.S_PAUSED.getValue()) {
                            viewHolder.li_play_state.setVisibility(VISIBLE);
                            viewHolder.tv_state.setText("直播已暂停");
                        } else if (state.getValue() == State.S_STOPPED.getValue()) {
                            viewHolder.li_play_state.setVisibility(VISIBLE);
                            viewHolder.tv_state.setText("直播已结束");
                        } else {
                            viewHolder.li_play_state.setVisibility(GONE);
                        }
                    }
                });
    }

    protected void setListener(){
    }
}
