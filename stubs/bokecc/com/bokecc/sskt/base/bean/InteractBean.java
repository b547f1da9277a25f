// Stand-in for the CC classroom SDK (com.bokecc.sskt, not available here): written from the app's calls.
package com.bokecc.sskt.base.bean;

import org.json.JSONObject;

/** State of the media shared in a class: the inserted video and audio, each a JSON object. */
public class InteractBean {

    private JSONObject video;
    private JSONObject audio;

    public JSONObject getVideo() {
        return video;
    }

    public JSONObject getAudio() {
        return audio;
    }
}
