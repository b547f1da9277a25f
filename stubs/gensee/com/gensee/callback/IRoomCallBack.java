// Stand-in for the Gensee live-room / VOD SDK (not available here): written from the app's calls.
package com.gensee.callback;

import android.content.Context;

import com.gensee.common.ServiceType;
import com.gensee.entity.LiveInfo;
import com.gensee.routine.State;
import com.gensee.routine.UserInfo;

/** Room events: init, join, leave, users, room state, settings and in-room activities. */
public interface IRoomCallBack {
    void onInit(boolean result);

    void onJoin(boolean result);

    void onRoomJoin(int errCode, UserInfo self, boolean isJoinSuc);

    void onRoomLeave(int reason);

    void onRoomReconnecting();

    void onRoomLock(boolean locked);

    void onRoomUserJoin(UserInfo user);

    void onRoomUserLeave(UserInfo user);

    void onRoomUserUpdate(UserInfo user);

    void onRoomPublish(State state);

    void onRoomRecord(State state);

    void onRoomData(String key, long value);

    void onRoomBroadcastMsg(String msg);

    void onRoomRollcall(int timeSeconds);

    void onRoomRollcallAck(long userId);

    void onRoomHandup(long userId, String data);

    void onRoomHanddown(long userId);

    void onRoomPhoneServiceStatus(boolean available);

    void onRoomPhoneCallingStatus(String number, int duration, int status);

    void onRoomWebLayoutChange(int layout);

    void onFreeMode(boolean free);

    void onLottery(byte cmd, String info);

    void onLiveInfo(LiveInfo liveInfo);

    void onLessonTimerStart(long time);

    void onLessonTimerPaused(boolean paused);

    void onNetworkReport(byte level);

    void onNetworkBandwidth(int up, int down);

    void onVieToAnswerFirstStart(int id, int seconds);

    void onVieToAnswerFirstSubmit(long userId, String name);

    void onVieToAnswerFirstEnd();

    String onSettingQuery(String key);

    int onSettingQuery(String key, int defValue);

    void onSettingSet(String key, int value);

    void onSettingSet(String key, String value);

    void OnUpgradeNotify(String url);

    ServiceType getServiceType();

    Context onGetContext();
}
