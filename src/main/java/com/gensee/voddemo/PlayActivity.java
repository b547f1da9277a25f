/*
 * Plays one recording, either a downloaded file or an online recording whose id is first fetched
 * from VodSite. onCreate builds the VODPlayer and attaches the video and document views, then
 * calls play directly or via requestVodId and onVodObject. Player and site callbacks post their
 * work with runOnUiThread before touching views. The paused and isTouch flags are shared between
 * those callbacks and the click and seek-bar handlers. onDestroy stops and releases the player.
 */
package com.gensee.voddemo;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import base.ProgressDialog;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ToastUtils;
import com.gensee.common.ServiceType;
import com.gensee.demo.R;
import com.gensee.entity.BroadCastMsg;
import com.gensee.entity.ChatMsg;
import com.gensee.entity.DocInfo;
import com.gensee.entity.InitParam;
import com.gensee.entity.QAMsg;
import com.gensee.entity.VodObject;
import com.gensee.media.VODPlayer;
import com.gensee.rtdemo.gsview.GSYDDocViewGx;
import com.gensee.utils.BundleUtil;
import com.gensee.view.GSVideoViewEx;
import com.gensee.vod.VodSite;

import java.util.List;

/**
 * Plain recording player. A downloaded recording comes as the extra "path" (with "isDown"); an
 * online one comes with the room extras of CourseLiveManager ("address", "liveromm", "nick",
 * "passWord", "type", "title"), which VodSite turns into a recording id. The video plays above
 * its documents, with pause/resume and a seek bar.
 */
public class PlayActivity extends AppCompatActivity implements VodSite.OnVodListener,
        VODPlayer.OnVodPlayListener, SeekBar.OnSeekBarChangeListener {

    /** Bound by PlayActivity_ViewBinding (R.id.zs_title). */
    TextView title;

    private Unbinder unbinder;
    private ProgressDialog progressDialog;
    private VodSite vodSite;
    private VODPlayer player;
    private SeekBar seekBar;
    private ImageButton pauseButton;
    private TextView nowTime;
    private TextView allTime;
    /** Set while the user drags the seek bar, so position updates do not move the thumb. */
    private boolean isTouch;
    /**
     * Follows the player's state, not the button: only onPlayPause and onPlayResume change it, and
     * togglePause reads it to choose between resume and pause.
     */
    private boolean paused;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vod_play);
        // ButterKnife has to bind before the title field is read a few lines below.
        unbinder = ButterKnife.bind(this);
        seekBar = findViewById(R.id.seekbarpalyviedo);
        pauseButton = findViewById(R.id.pauseresumeplay);
        nowTime = findViewById(R.id.palynowtime);
        allTime = findViewById(R.id.palyalltime);
        GSVideoViewEx videoView = findViewById(R.id.vod_video_view);
        GSYDDocViewGx docView = findViewById(R.id.vod_doc_view);
        seekBar.setOnSeekBarChangeListener(this);
        pauseButton.setOnClickListener(v -> togglePause());

        Bundle bundle = getIntent().getExtras();
        String courseTitle = BundleUtil.getStringFormBundle(bundle, "title");
        title.setText(TextUtils.isEmpty(courseTitle) ? "回放" : courseTitle);

        progressDialog = new ProgressDialog(this);
        // VodSite.init runs before the VODPlayer is created and before any play or getVodObject
        // call.
        VodSite.init(this, null);
        player = new VODPlayer();
        // The player gets its video and document views before play is called, so playback has
        // somewhere to draw from its first frame.
        player.setGSVideoView(videoView);
        player.setGSDocViewGx(docView);

        String path = BundleUtil.getStringFormBundle(bundle, "path");
        // A non-empty path means a local recording, which is played at once; otherwise the room
        // extras are sent to the site to look up an id.
        if (!TextUtils.isEmpty(path)) {
            play(path);
        } else {
            requestVodId(bundle);
        }
    }

    /**
     * Asks the site for the recording id of the room; onVodObject then starts it.
     */
    private void requestVodId(Bundle bundle) {
        InitParam initParam = new InitParam();
        initParam.setDomain(BundleUtil.getStringFormBundle(bundle, "address"));
        initParam.setNumber(BundleUtil.getStringFormBundle(bundle, "liveromm"));
        // Login account and password are always empty here; only the recording password, nickname
        // and "k" come from the extras.
        initParam.setLoginAccount("");
        initParam.setLoginPwd("");
        initParam.setVodPwd(BundleUtil.getStringFormBundle(bundle, "passWord"));
        initParam.setNickName(BundleUtil.getStringFormBundle(bundle, "nick"));
        initParam.setK(BundleUtil.getStringFormBundle(bundle, "k"));
        // "training" recordings belong to the training service; any other type is a webcast.
        if ("training".equals(BundleUtil.getStringFormBundle(bundle, "type"))) {
            initParam.setServiceType(ServiceType.ST_TRAINING);
        } else {
            initParam.setServiceType(ServiceType.ST_CASTLINE);
        }
        // The dialog stays up until onInit or onVodErr dismisses it.
        progressDialog.show();
        vodSite = new VodSite(this);
        vodSite.setVodListener(this);
        vodSite.getVodObject(initParam);
    }

    /**
     * Takes either a recording id from onVodObject or a local path. When requestVodId has already
     * shown the dialog it is not shown again.
     */
    private void play(String vodIdOrPath) {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        player.play(vodIdOrPath, this, "", false);
    }

    /**
     * Neither the flag nor the icon changes here; each waits for the player to confirm through
     * onPlayPause or onPlayResume.
     */
    private void togglePause() {
        if (paused) {
            player.resume();
        } else {
            player.pause();
        }
    }

    /** Bound to R.id.zs_toolbar_back by PlayActivity_ViewBinding. */
    void back() {
        finish();
    }

    /**
     * Several callbacks and onDestroy may all call this, so it checks for a null dialog and only
     * dismisses one that is showing.
     */
    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /** Seconds as hh:mm:ss, e.g. 3725 gives "01:02:05". */
    private static String formatTime(int seconds) {
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    // ---------------------------------------------------------------- VodSite.OnVodListener

    @Override
    public void onVodObject(String vodId) {
        // play shows a dialog and starts the player, so it is posted to the UI thread instead of
        // running in the callback.
        runOnUiThread(() -> play(vodId));
    }

    @Override
    public void onVodErr(int errCode) {
        final String msg;
        // Four known site codes get their own message; any other code is shown as a number in the
        // generic message.
        switch (errCode) {
            case -100:
                msg = "domain不正确";
                break;
            case -101:
                msg = "连接超时，请重试";
                break;
            case -104:
                msg = "请检查网络";
                break;
            case -107:
                msg = "回放参数不正确";
                break;
            default:
                msg = "获取回放失败，错误码：" + errCode;
                break;
        }
        runOnUiThread(() -> {
            dismissProgress();
            ToastUtils.showLong(msg);
        });
    }

    @Override
    public void onVodDetail(VodObject vodObject) {
    }

    @Override
    public void onChatHistory(String vodId, List<ChatMsg> list, int pageIndex, boolean more) {
    }

    @Override
    public void onQaHistory(String vodId, List<QAMsg> list, int pageIndex, boolean more) {
    }

    // ---------------------------------------------------------- VODPlayer.OnVodPlayListener

    @Override
    public void onInit(int result, boolean haveVideo, int duration, List<DocInfo> docInfos) {
        // result, haveVideo and docInfos are not used. Duration is in ms: it becomes the seek
        // bar's max, and the label gets whole seconds, so 125400 ms shows "00:02:05".
        runOnUiThread(() -> {
            dismissProgress();
            seekBar.setMax(duration);
            allTime.setText(formatTime(duration / 1000));
        });
    }

    @Override
    public void onPlayStop() {
    }

    @Override
    public void onPlayPause() {
        runOnUiThread(() -> {
            paused = true;
            pauseButton.setBackgroundResource(R.mipmap.zs_video_stop_icon);
        });
    }

    @Override
    public void onPlayResume() {
        runOnUiThread(() -> {
            paused = false;
            pauseButton.setBackgroundResource(R.mipmap.zs_video_play_icon);
        });
    }

    @Override
    public void onPosition(int position) {
        // While the user drags, the thumb and time label stay put so the drag is not overridden.
        runOnUiThread(() -> {
            if (!isTouch) {
                seekBar.setProgress(position);
                nowTime.setText(formatTime(position / 1000));
            }
        });
    }

    @Override
    public void onSeek(int position) {
        runOnUiThread(() -> {
            // The drag freeze ends here, once the player reports the seek, rather than in
            // onStopTrackingTouch; until then position updates keep being ignored.
            isTouch = false;
            seekBar.setProgress(position);
            nowTime.setText(formatTime(position / 1000));
        });
    }

    @Override
    public void onError(int errCode) {
        final String msg;
        // Five player failure codes get their own message; anything else shows the code.
        switch (errCode) {
            case 1:
                msg = "播放失败";
                break;
            case 2:
                msg = "暂停失败";
                break;
            case 3:
                msg = "恢复失败";
                break;
            case 4:
                msg = "停止失败";
                break;
            case 5:
                msg = "进度变化失败";
                break;
            default:
                msg = "播放出错，错误码：" + errCode;
                break;
        }
        runOnUiThread(() -> {
            dismissProgress();
            ToastUtils.showLong(msg);
        });
    }

    @Override
    public void onVideoSize(int width, int height, int videoWidth) {
    }

    @Override
    public void onVideoStart() {
    }

    @Override
    public void onDocInfo(List<DocInfo> docInfos) {
    }

    @Override
    public void onPageSize(int pageId, int width, int height) {
    }

    @Override
    public void onCaching(boolean caching) {
    }

    @Override
    public void onAudioLevel(int level) {
    }

    @Override
    public void onChat(List<ChatMsg> chatMsgs) {
    }

    @Override
    public void onBroadCastMsg(List<BroadCastMsg> msgs) {
    }

    @Override
    public void onChatCensor(String type, String id) {
    }

    @Override
    public void onLayoutSet(int layout, int arg) {
    }

    @Override
    public void onRecordInfo(long startTime, long duration, long arg) {
    }

    // ------------------------------------------------------ SeekBar.OnSeekBarChangeListener

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Stops onPosition from moving the thumb until onSeek clears the flag.
        isTouch = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Progress is in ms, as the bar's max is the duration in ms.
        player.seekTo(seekBar.getProgress());
    }

    @Override
    protected void onDestroy() {
        dismissProgress();
        // The player is stopped before it is released; the views are unbound after that, and
        // super.onDestroy runs last.
        player.stop();
        player.release();
        unbinder.unbind();
        super.onDestroy();
    }
}
