// Stand-in for the Gensee live-room / VOD SDK (not available here): written from the app's calls.
package com.gensee.callback;

import com.gensee.routine.UserInfo;

/** Video events of a room. */
public interface IVideoCallBack {
    void onVideoJoinConfirm(boolean confirm);

    void onVideoCameraAvailiable(boolean available);

    void onVideoCameraOpened();

    void onVideoCameraClosed();

    void onVideoJoin(UserInfo user);

    void onVideoLeave(long userId);

    void onVideoActived(UserInfo user, boolean active);

    void onVideoDisplay(UserInfo user);

    void onVideoUndisplay(long userId);

    void onVideoDataRender(long userId, int type, int width, int height, float rotation, byte[] data);
}
