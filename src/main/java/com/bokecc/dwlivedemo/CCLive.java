/*
 * Logs a viewer into either the live SDK or the replay SDK and, on success, opens the matching
 * player screen. getSingleton creates the one shared instance and runs DWApplication.init on first
 * use. toLive and toBack each show a progress dialog, record the calling activity and dialog
 * weakly, register a login listener, then start the login. The listeners read those weak
 * references when the result arrives. They dismiss the dialog, then either launch the player or
 * show the error message as a toast.
 */
package com.bokecc.dwlivedemo;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.Toast;

import com.bokecc.dwlivedemo.activity.LivePlayActivity;
import com.bokecc.dwlivedemo.activity.ReplayPlayActivity;
import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.DWLiveLoginListener;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.LoginInfo;
import com.bokecc.sdk.mobile.live.pojo.Marquee;
import com.bokecc.sdk.mobile.live.pojo.PublishInfo;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplay;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplayLoginListener;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayLoginInfo;
import com.bokecc.sdk.mobile.live.util.SPUtil;

import java.lang.ref.WeakReference;

public class CCLive {

    /**
     * Request code that toBack passes to startActivityForResult, so the caller's onActivityResult
     * can match the replay screen's result by the value 10.
     */
    public final static int RequestCode = 10;
    public final static int ResultCode = 11;

    private static CCLive instance;

    /**
     * Shared by the live and replay flows; each toLive or toBack call overwrites both references,
     * so any pending callback acts on the most recently recorded activity and dialog.
     */
    private WeakReference<Activity> weakActivity;
    private WeakReference<ProgressDialog> weakDialog;

    /**
     * 当前文件设计到两处api，需要分别设置直播相关和回放相关
     */
    private CCLive() {
    }

    /**
     * Double-checked creation under the class lock; DWApplication.init runs only when the instance
     * is first built, so the application argument of later calls has no effect.
     */
    public static CCLive getSingleton(Application application) {
        if (instance == null) {
            synchronized (CCLive.class) {
                if (instance == null) {
                    instance = new CCLive();
                    DWApplication.init(application);
                }
            }
        }
        return instance;
    }

    /**
     * Weak references let a finished activity and its dialog be collected while a login is still
     * pending; the callbacks then find null and skip the UI work.
     */
    public void setWeakSource(final Activity activity, final ProgressDialog dialog) {
        weakActivity = new WeakReference<>(activity);
        weakDialog = new WeakReference<>(dialog);
    }

    /**
     * 直播SDK的登录方法
     *
     * @param activity   activity
     * @param roomId     直播间id
     * @param userId     直播用户id
     * @param token      直播Token
     * @param userName   用户名
     * @param isLongPoll 未使用
     */
    public void toLive(final Activity activity, String roomId, String userId, String token, String userName, boolean isLongPoll) {

        // The dialog stays visible until one of the two listener callbacks dismisses it.
        final ProgressDialog dialog = new ProgressDialog(activity);
        dialog.show();

        final LoginInfo loginInfo = new LoginInfo();
        loginInfo.setRoomId(roomId);
        loginInfo.setUserId(userId);
        loginInfo.setViewerName(userName);
        loginInfo.setViewerToken(token);

        // Must run before startLogin so the callbacks can find this activity and dialog.
        setWeakSource(activity, dialog);

        DWLive.getInstance().setDWLiveLoginParams(new DWLiveLoginListener() {
            @Override
            public void onLogin(TemplateInfo info, Viewer viewer, RoomInfo roomInfo, PublishInfo publishInfo) {

                // Resolves the activity and dialog at callback time rather than using the captured
                // parameters, so a destroyed screen is neither dismissed nor used to start the
                // player.
                ProgressDialog tempDialog = null;
                Activity tempActivity = null;
                if (weakDialog != null) {
                    tempDialog = weakDialog.get();
                }
                if (weakActivity != null) {
                    tempActivity = weakActivity.get();
                }

                if (tempDialog != null) {
                    tempDialog.dismiss();
                }

                if (tempActivity != null) {
                    Intent intent = new Intent(tempActivity, LivePlayActivity.class);
                    tempActivity.startActivity(intent);
                }
            }

            @Override
            public void onException(final DWLiveException e) {
                ProgressDialog tempDialog = null;

                Activity tempActivity = null;
                if (weakDialog != null) {
                    tempDialog = weakDialog.get();
                }
                if (weakActivity != null) {
                    tempActivity = weakActivity.get();
                }
                if (tempDialog != null) {
                    tempDialog.dismiss();
                }

                if (tempActivity != null) {
                    final Activity finalTempActivity = tempActivity;
                    // Posts the toast to the main thread, whichever thread delivers the exception.
                    tempActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(finalTempActivity, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }, loginInfo);

        // Login begins only after the listener and LoginInfo are registered; the result arrives
        // later through onLogin or onException.
        DWLive.getInstance().startLogin();
    }

    /**
     * 回放SDK的登录方法
     *
     * @param activity   activity
     * @param userId     用户id
     * @param roomid     直播间id
     * @param liveid     直播id
     * @param recordid   录制视频id
     * @param username   用户名
     * @param userToken  用户token
     * @param lessonId   lessonId
     * @param playTime   上次播放位置
     */
    public void toBack(final Activity activity, String userId, String roomid, String liveid, String recordid, String username, String userToken, final String lessonId, final String playTime) {

        // Same dialog lifecycle as toLive: shown now, dismissed by whichever replay callback
        // fires.
        final ProgressDialog dialog = new ProgressDialog(activity);
        dialog.show();

        final ReplayLoginInfo replayLoginInfo = new ReplayLoginInfo();
        replayLoginInfo.setUserId(userId);
        replayLoginInfo.setRoomId(roomid);
        replayLoginInfo.setLiveId(liveid);
        replayLoginInfo.setRecordId(recordid);
        replayLoginInfo.setViewerName(username);
        replayLoginInfo.setViewerToken(userToken);

        setWeakSource(activity, dialog);

        DWLiveReplay.getInstance().setLoginParams(new DWLiveReplayLoginListener() {
            @Override
            public void onLogin(TemplateInfo templateInfo, Marquee marquee) {
                ProgressDialog tempDialog = null;
                Activity tempActivity = null;
                if (weakDialog != null) {
                    tempDialog = weakDialog.get();
                }
                if (weakActivity != null) {
                    tempActivity = weakActivity.get();
                }
                if (tempDialog != null) {
                    tempDialog.dismiss();
                }
                if (tempActivity != null) {
                    // Saves the record id and resume position through SPUtil before the player
                    // opens. playTime must parse as a long, for example "90000" becomes 90000L; a
                    // null or non-numeric value throws NumberFormatException inside the callback,
                    // and the player is not started.
                    SPUtil.getInstance().put("recordid", replayLoginInfo.getRecordId());
                    SPUtil.getInstance().put("lastposition", Long.parseLong(playTime));
                    Intent intent = new Intent(tempActivity, ReplayPlayActivity.class);
                    // The record and lesson ids travel as extras under the keys "recordId" and
                    // "lessonId".
                    intent.putExtra("recordId", replayLoginInfo.getRecordId());
                    intent.putExtra("lessonId", lessonId);

                    // The replay screen's result comes back to the calling activity's
                    // onActivityResult with request code 10.
                    tempActivity.startActivityForResult(intent, RequestCode);
                }
            }

            @Override
            public void onException(final DWLiveException e) {
                ProgressDialog tempDialog = null;
                Activity tempActivity = null;
                if (weakDialog != null) {
                    tempDialog = weakDialog.get();
                }
                if (weakActivity != null) {
                    tempActivity = weakActivity.get();
                }
                if (tempDialog != null) {
                    tempDialog.dismiss();
                }
                if (tempActivity != null) {
                    final Activity finalTempActivity = tempActivity;
                    tempActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(finalTempActivity, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }, replayLoginInfo);

        // Starts the replay login; the registered listener then handles success or failure.
        DWLiveReplay.getInstance().startLogin();
    }

}
