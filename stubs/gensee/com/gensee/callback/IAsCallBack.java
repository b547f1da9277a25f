// Stand-in for the Gensee live-room / VOD SDK (not available here): written from the app's calls.
package com.gensee.callback;

/** Desktop-share events of a room. */
public interface IAsCallBack {
    void onAsJoinConfirm(boolean confirm);

    void onAsBegin(long userId);

    void onAsEnd();

    void onAsData(byte[] data, int width, int height);
}
