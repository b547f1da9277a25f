/*
 * Remembers, per live room, where a user stopped in a lesson's playback and offers to resume
 * there. The constructor reads the lesson and room from IXrPlayBack and fetches the stored
 * positions at once. The reply either opens a resume dialog or starts the player at 0, and a
 * failed request also starts at 0. addHistory merges the current position into the cached segment
 * string, posts it, and replaces the cache with the server's reply. The segment string holds
 * '#'-separated entries of the form "room,position".
 */
package com.gensee.rtdemo;

import android.app.Activity;
import android.view.View;

import com.aozhuo.edu.R;
import com.gensee.rtdemo.bean.XrLBackSegementInfo;
import com.google.gson.JsonObject;
import com.orhanobut.logger.Logger;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.net.subsciber.ApiSubscriber;
import com.dravadex.yunduoketang.util.CheckUtil;
import com.dravadex.yunduoketang.util.DateUtil;
import com.dravadex.yunduoketang.util.Setting;
import com.dravadex.yunduoketang.view.dialog.ConfirmDialog;

import java.util.HashMap;

public class PlayBackController {

    private IXrPlayBack iXrPlayBack;
    private Activity activity;
    private String lessonId;
    private String liveRoom;
    /**
     * Written only by the two request callbacks and read by getSegmentInfo and getSeekPosition.
     */
    private String mSegmentInfo;
    private ConfirmDialog confirmDialog;
    public PlayBackController(IXrPlayBack iXrPlayBack, Activity activity) {
        this.iXrPlayBack = iXrPlayBack;
        this.activity = activity;
        lessonId = iXrPlayBack.getLessonId();
        liveRoom = iXrPlayBack.getLiveRoom();
        getHistory();
    }

    /**
     * 添加直播间*播放分段记录
     */
    public void addHistory(long cureentPosition) {
        // Without a room there is no entry key, so nothing is saved.
        if (iXrPlayBack == null || liveRoom == null) {
            return;
        }
        String segmentInfo = getSegmentInfo(cureentPosition, liveRoom + ",");
        // Positions of 0 or below produce no segment string and are never sent, so a saved
        // position is not overwritten by a zero.
        if(CheckUtil.isEmpty(segmentInfo)||cureentPosition==0){
            return;
        }
        JsonObject request = BasicBean.newInstance(YunApplation.context);
        Setting setting = Setting.getInstance(YunApplation.context);
        request.addProperty("lessonId", Long.valueOf(lessonId));
        request.addProperty("classTypeId", Long.valueOf(iXrPlayBack.getCourseId()));
        request.addProperty("segmentInfo", segmentInfo);
        request.addProperty("token", setting.getToken());
        request.addProperty("userId", Long.valueOf(Setting.getInstance(YunApplation.context).getUserId()));
        NetManager.postApiDataNoCache("course/addhistory", request)
                .subscribe(new ApiSubscriber<XrLBackSegementInfo>(XrLBackSegementInfo.class) {
            @Override
            protected void onHandleSuccess(XrLBackSegementInfo data) {
                // The server's returned segment info replaces the cache, so the next call merges
                // into what the server stored.
                mSegmentInfo = data.getSegmentInfo();
            }
        });
    }

    /**
     * 获取直播间*播放分段记录
     */
    private void getHistory() {
        if (iXrPlayBack == null || liveRoom == null) {
            return;
        }
        HashMap<String, String> requestMap = new HashMap<>();

        Setting setting = Setting.getInstance(YunApplation.context);
        requestMap.put("lessonId", lessonId);
        requestMap.put("token", setting.getToken());
        requestMap.put("userId", setting.getUserId() + "");
        NetManager.getMethodApiData("course/getsegmentinfo", requestMap)
                .subscribe(new ApiSubscriber<XrLBackSegementInfo>(XrLBackSegementInfo.class) {
            @Override
            protected void onHandleSuccess(XrLBackSegementInfo data) {
                mSegmentInfo = data.getSegmentInfo();
                // A missing room entry or a position of 0 means there is nothing to resume, so
                // playback starts at 0.
                final long seekPosition = getSeekPosition(mSegmentInfo, liveRoom);
                if (seekPosition > 0) {
                    showConfirmDialog(seekPosition);
                } else {
                    iXrPlayBack.seekToPrePosition(0);
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                // Playback still starts on failure, from position 0.
                iXrPlayBack.seekToPrePosition(0);
            }
        });


    }

    private void showConfirmDialog(final long seekPosition) {
        // The stored position is multiplied by 1000 before formatting for the dialog text.
        String string = DateUtil.secToTime(seekPosition * 1000);
        confirmDialog = new ConfirmDialog(activity);
        confirmDialog.setTextColor(R.color.black, R.color.black, R.color.blue, R.color.blue);
        confirmDialog.setLeftBtnText("重新开始");
        confirmDialog.setRightBtnText("继续播放");
        confirmDialog.setText("您上次已观看至" + string + ",是否继续播放");
        confirmDialog.setOnCancelClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
                // The left button restarts at 0; the right button resumes at the stored position,
                // cast to int.
                iXrPlayBack.seekToPrePosition(0);
                Logger.d(seekPosition);
            }
        });
        confirmDialog.setOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
                iXrPlayBack.seekToPrePosition((int) seekPosition);
                Logger.d(seekPosition);
            }
        });
        confirmDialog.show();
    }

    /**
     * An empty cache gives "room,pos". A cache that already has an entry for the room has that
     * entry rewritten; otherwise the new entry is appended after a '#'.
     */
    private String getSegmentInfo(final long seekPosition, String startWith) {
        if (seekPosition <= 0) {
            return null;
        }
        String segmentInfo = mSegmentInfo;
        StringBuffer stringBuffer = new StringBuffer();
        if (CheckUtil.isEmpty(segmentInfo)) {
            stringBuffer.append(liveRoom).append(",").append(seekPosition);
        } else {
            // Prefixing '#' lets the first entry match too, and stops room "9" matching inside
            // "19,...". For example, cache "7,120#9,30" with room "9" and position 45 gives
            // "7,120#9,45".
            if (("#" + segmentInfo).contains("#" + startWith)) {
                String[] strings = segmentInfo.split("#");
                for (int i = 0; i < strings.length; i++) {
                    if (i > 0) {
                        stringBuffer.append("#");
                    }
                    String str = strings[i];
                    // An entry for the room is rewritten only when it has exactly two
                    // comma-separated parts.
                    if (str.startsWith(startWith)) {
                        String[] split = str.split(",");
                        // Room entries with any other part count are left out, but the '#' written
                        // before them stays.
                        if (split.length == 2) {
                            stringBuffer.append(liveRoom).append(",").append(seekPosition);
                        }
                    } else {
                        stringBuffer.append(str);
                    }
                }


            } else {
                stringBuffer.append(segmentInfo).append("#").append(liveRoom).append(",").append(seekPosition);
            }
        }
        return stringBuffer.toString();
    }

    /**
     * Reads the first entry starting with "liveCode," that has exactly two parts, and returns 0 when
     * none matches.
     */
    private long getSeekPosition(String mSegmentInfo, String liveCode) {
        long seekPositon = 0;
        // The contains test only screens the string; the exact room match is the startsWith check
        // below. For example, "7,120#9,30" with room "9" gives 30.
        if (mSegmentInfo.contains(liveCode + ",")) {
            String[] strings = mSegmentInfo.split("#");

            for (String str : strings) {
                if (str.startsWith(liveCode + ",")) {
                    String[] split = str.split(",");
                    if (split.length == 2) {
                        seekPositon = Long.valueOf(split[1]);
                        break;
                    }
                }
            }
        }
        return seekPositon;
    }

}
