// Stand-in for the CC classroom SDK (com.bokecc.sskt, not available here): written from the app's calls.
package com.bokecc.sskt.base.callback;

import org.json.JSONObject;

/** Time-sync messages for the class's main media. */
public interface OnMediaSyncListener {

    void OnMediaSync(JSONObject jsonObject);
}
