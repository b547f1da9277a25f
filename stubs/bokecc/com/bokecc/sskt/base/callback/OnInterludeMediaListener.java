// Stand-in for the CC classroom SDK (com.bokecc.sskt, not available here): written from the app's calls.
package com.bokecc.sskt.base.callback;

import org.json.JSONObject;

/** Messages about media inserted into the class (init, play, pause, timeupdate, close). */
public interface OnInterludeMediaListener {

    void onInterlude(JSONObject jsonObject);
}
