/*
 * Shows a live room's video inside a relative layout and lays a status panel over it for the room
 * state. Construction inflates the layout, caches its children in ViewHolder and starts in the
 * not-started state. onRoomPublish records the state that decides whether onReceiveFrame draws
 * anything. displayVideo and unDisplayVideo track active video ids in acitiveSet to switch between
 * the video picture and the audio-only indicators. Each UI change from these three methods is
 * posted to the Android main thread through RxJava, so it runs after the call returns.
 */
package com.gensee.rtdemo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aozhuo.edu.R;
import com.gensee.media.IVideoIndication;
import com.gensee.room.RtSdk;
import com.gensee.routine.State;
import com.gensee.rtdemo.gsview.SpectrumView;
import com.gensee.utils.CheckUtil;
import com.gensee.view.GSVideoViewEx;
import com.gensee.view.beauty.GSLocalVideoView;

import java.util.HashSet;
import java.util.Set;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class GSRuiXinLiveView extends RelativeLayout {

    /**
     * Cached child views; set once in initView, before any other method can touch them.
     */
    ViewHolder viewHolder;
    Context context;
    /**
     * Last state passed to onRoomPublish. It is set on the calling thread, so onReceiveFrame sees
     * it at once, before the posted UI update runs.
     */
    State currentState = State.S_NONE;
    /**
     * Suffix added to the not-started text. It appears only on a not-started render that runs
     * after it is set, since the constructor's own call may already have rendered with it null.
     */
    String time;

    public GSRuiXinLiveView(Context context) {
        super(context);
        initView(context);
    }

    public GSRuiXinLiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GSRuiXinLiveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setTime(String time) {
        this.time = time;
    }

    public ViewHolder getViewHolder() {
        return viewHolder;
    }

    /**
     * The order matters: the holder must exist before onRoomPublish and setListener touch its
     * views, and the initial S_NONE call shows the not-started panel.
     */
    private void initView(Context context) {
        this.context = context;
        View view = View.inflate(context, R.layout.ruixin_view_gs_video, this);
        viewHolder = new ViewHolder(view);
        viewHolder.videoViewCast.setRenderMode(IVideoIndication.RenderMode.RM_FILL_XY);
        onRoomPublish(State.S_NONE);
        setListener();
    }

    /**
     * Empty hook, called at the end of initView once the holder exists, so subclasses can attach
     * listeners.
     */
    protected void setListener() {

    }

    /**
     * Sets capture to 320x240 with hardware encoding and hands the view to the SDK for local
     * preview. It then hides the container, so the preview stays off screen until a caller makes
     * rl_localvideoview visible.
     */
    public void setLocalVideoInfo(RtSdk rtSdk) {
        viewHolder.localvideoview.setVideoSize(320, 240);
        viewHolder.localvideoview.setHardEncode(true);
        // 设置视频采集角度
        viewHolder.localvideoview.setOrientation(13);
        rtSdk.setLocalVideoView(viewHolder.localvideoview);
        viewHolder.localvideoview.setZOrderOnTop(true);
        viewHolder.rl_localvideoview.setVisibility(View.GONE);
    }

    /**
     * Frames are drawn only while the last published state is S_RUNNING and are dropped in any
     * other state; states are compared by getValue.
     */
    public void onReceiveFrame(byte[] frame, int w, int h) {
        if (currentState.getValue() == State.S_RUNNING.getValue())
            viewHolder.videoViewCast.onReceiveFrame(frame, w, h);
    }

    /**
     * Ids of the videos now displayed, read and written only inside main-thread callbacks. Because
     * it is a set, displaying the same id twice and then removing it once leaves it empty.
     */
    Set<Long> acitiveSet = new HashSet<>();

    /**
     * 取消显示直播视频
     */
    public void unDisplayVideo(final RtSdk rtSdk, final long activeId) {
        Observable.just(1)//
                .subscribeOn(Schedulers.io())//
                .observeOn(AndroidSchedulers.mainThread())//
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        // A negative id skips the SDK call but still re-checks the set, so it only
                        // refreshes the indicators.
                        if (activeId >= 0) {
                            acitiveSet.remove(activeId);
                            rtSdk.unDisplayVideo(activeId, null);
                        }
                        // Example: with ids {5, 8} displayed, removing 5 keeps the video. Removing
                        // 8 as well empties the set, hides the status panel and shows the
                        // audio-only image and music_jump_view.
                        if (CheckUtil.isEmpty(acitiveSet)) {
                            viewHolder.li_play_state.setVisibility(GONE);
                            // 音频直播
                            viewHolder.img_auido.setVisibility(VISIBLE);
                            viewHolder.music_jump_view.setVisibility(VISIBLE);
                        }
                    }
                });
    }

    /**
     * 显示直播视频
     */
    public void displayVideo(final RtSdk rtSdk, final long activeId) {
        Observable.just(1)//
                .subscribeOn(Schedulers.io())//
                .observeOn(AndroidSchedulers.mainThread())//
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        // Same id rule as unDisplayVideo; the audio indicators are hidden whatever
                        // the id.
                        if (activeId >= 0) {
                            acitiveSet.add(activeId);
                            rtSdk.displayVideo(activeId, null);
                        }
                        viewHolder.img_auido.setVisibility(GONE);
                        viewHolder.music_jump_view.setVisibility(GONE);
                    }
                });
    }

    public void onRoomPublish(State state) {
        currentState = state;
        Observable.just(1)//
                .subscribeOn(Schedulers.io())//
                .observeOn(AndroidSchedulers.mainThread())//
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        // Each branch shows the panel with its own icon and text. Any other state,
                        // such as running, hides the panel so the video can be seen.
                        if (state.getValue() == State.S_NONE.getValue()) {// 未开始
                            viewHolder.li_play_state.setVisibility(VISIBLE);
                            viewHolder.zs_iv_state.setBackgroundResource(R.mipmap.zs_icon_ruixin_not_started);
                            viewHolder.tv_state.setText("未开始" + (CheckUtil.isEmpty(time) ? "" : time));
                        } else if (state.getValue() == State.S_PAUSED.getValue()) {// 暂停
                            viewHolder.li_play_state.setVisibility(VISIBLE);
                            viewHolder.zs_iv_state.setBackgroundResource(R.mipmap.zs_icon_ruixin_not_started);
                            viewHolder.tv_state.setText("直播已暂停");
                        } else if (state.getValue() == State.S_STOPPED.getValue()) {// 停止
                            viewHolder.li_play_state.setVisibility(VISIBLE);
                            viewHolder.zs_iv_state.setBackgroundResource(R.mipmap.zs_icon_ruixin_end);
                            viewHolder.tv_state.setText("直播已结束");
                        } else {
                            viewHolder.li_play_state.setVisibility(GONE);
                        }
                    }
                });
    }

    /**
     * Looks up the children of the inflated layout by id once; the outer class can still reach the
     * two private fields.
     */
    class ViewHolder {
        public LinearLayout li_play_state;
        public ImageView img_auido ;
        public LinearLayout music_jump_view;
        public GSVideoViewEx videoViewCast;// 共享视频窗口
        public RelativeLayout rl_localvideoview;
        public GSLocalVideoView localvideoview; // 本地视频渲染控件
        public SpectrumView sv;
        public ImageView iv_close_view;
        private ImageView zs_iv_state;
        private TextView tv_state;

        private ViewHolder(View view) {
            videoViewCast = view.findViewById(R.id.videoCasting);
            li_play_state = view.findViewById(R.id.li_play_state);
            img_auido = view.findViewById(R.id.img_auido);
            zs_iv_state = view.findViewById(R.id.zs_iv_state);
            tv_state = view.findViewById(R.id.zs_tv_state);
            music_jump_view = view.findViewById(R.id.music_jump_view);
            rl_localvideoview = view.findViewById(R.id.rl_localvideoview);
            localvideoview = view.findViewById(R.id.localvideoview);
            sv = view.findViewById(R.id.sv);
            iv_close_view = view.findViewById(R.id.iv_close_view);
        }
    }
}
