// Stand-in for the Gensee live-room / VOD SDK (not available here): written from the app's calls.
package com.gensee.routine;

/** Publish/record state of a room. */
public enum State {
    S_NONE(0), S_RUNNING(1), S_STOPPED(2), S_PAUSED(3);

    private final int value;

    State(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
