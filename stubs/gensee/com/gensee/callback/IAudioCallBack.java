// Stand-in for the Gensee live-room / VOD SDK (not available here): written from the app's calls.
package com.gensee.callback;

/** Audio events of a room. */
public interface IAudioCallBack {
    void onAudioJoinConfirm(boolean confirm);

    void onAudioMicAvailable(boolean available);

    void onAudioMicOpened();

    void onAudioMicClosed();

    void onAudioSpeakerOpened();

    void onAudioSpeakerClosed();

    void onAudioLevel(int level, long userId);
}
