// Stand-in for the Gensee live-room / VOD SDK (not available here): written from the app's calls.
package com.gensee.callback;

import com.gensee.routine.LiveodItem;

/** Events of recorded media inserted into a live room. */
public interface ILodCallBack {
    void onLodAdd(LiveodItem item);

    void onLodRemove(String id);

    void onLodStart(LiveodItem item);

    void onLodPlaying(LiveodItem item);

    void onLodPause(LiveodItem item);

    void onLodSkip(LiveodItem item);

    void onLodStop(LiveodItem item);

    void onLodFailed(String id);
}
