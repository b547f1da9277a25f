// Stand-in for ijkplayer (not available here): written from the app's calls.
package tv.danmaku.ijk.media.player;

import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * A player that plays nothing: no media engine is available here. prepareAsync never prepares; it
 * reports MEDIA_ERROR_UNKNOWN / MEDIA_ERROR_UNSUPPORTED to the OnErrorListener on the main thread
 * and, when the listener returns false, then calls the OnCompletionListener, as a platform player
 * does after an unhandled error. release() drops the listeners.
 */
public class IjkMediaPlayer implements IMediaPlayer {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, Object> options = new HashMap<>();
    private String dataSource;
    private boolean released;
    private OnPreparedListener onPreparedListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    private OnErrorListener onErrorListener;
    private OnCompletionListener onCompletionListener;

    /** Keeps an engine option (category, name, value); nothing reads it here. */
    public void setOption(int category, String name, long value) {
        options.put(category + ":" + name, value);
    }

    @Override
    public void setDataSource(String path) throws IOException {
        dataSource = path;
    }

    @Override
    public void prepareAsync() {
        if (dataSource == null) {
            throw new IllegalStateException("setDataSource was not called");
        }
        mainHandler.post(this::reportError);
    }

    private void reportError() {
        if (released) {
            return;
        }
        OnErrorListener errorListener = onErrorListener;
        boolean handled = errorListener != null && errorListener.onError(this, MEDIA_ERROR_UNKNOWN, MEDIA_ERROR_UNSUPPORTED);
        OnCompletionListener completionListener = onCompletionListener;
        if (!handled && !released && completionListener != null) {
            completionListener.onCompletion(this);
        }
    }

    @Override
    public void start() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void stop() {
    }

    @Override
    public void reset() {
        dataSource = null;
    }

    @Override
    public void release() {
        released = true;
        onPreparedListener = null;
        onSeekCompleteListener = null;
        onErrorListener = null;
        onCompletionListener = null;
    }

    @Override
    public boolean isPlaying() {
        return false;
    }

    @Override
    public void seekTo(long msec) {
    }

    @Override
    public long getCurrentPosition() {
        return 0;
    }

    @Override
    public long getDuration() {
        return 0;
    }

    @Override
    public int getVideoWidth() {
        return 0;
    }

    @Override
    public int getVideoHeight() {
        return 0;
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
    }

    @Override
    public void setLooping(boolean looping) {
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
    }

    @Override
    public void setAudioStreamType(int streamType) {
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }
}
