// Stand-in for the Gensee live-room / VOD SDK (not available here): written from the app's calls.
package com.gensee.media;

/** Playback speeds of a recording. */
public enum PlaySpeed {
    SPEED_NORMAL(1f), SPEED_125(1.25f), SPEED_150(1.5f), SPEED_200(2f);

    private final float rate;

    PlaySpeed(float rate) {
        this.rate = rate;
    }
}
