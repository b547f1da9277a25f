// Stand-in for the Gensee live-room / VOD SDK (not available here): written from the app's calls.
package com.gensee.down;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.gensee.download.VodDownLoadEntity;
import com.gensee.download.VodDownLoadStatus;
import com.gensee.entity.InitParam;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Recording downloads, kept in memory. The Gensee service cannot be reached here, so nothing is
 * ever fetched: an added download is listed in the FAILED state and reported once, through
 * onVodErr; starting it again reports onDLError; stopping and deleting work. Listener calls are
 * posted to the main thread; those of a download are dropped when it was deleted meanwhile.
 */
public class VodDownloadManager {
    public static final int ADD_IN_QUEUE = 1;
    public static final int ERR_NOT_AVAILABLE = -104;
    private static final String NOT_AVAILABLE = "回放下载服务不可用"; // "replay download service not available"

    public interface DownloadUIListener {
        void onVodErr(String msg);

        void onAddDownload(int result);

        void onDLPrepare(String downloadId);

        void onDLStart(String downloadId);

        void onDLPosition(String downloadId, int percent);

        void onDLStop(String downloadId);

        void onDLFinish(String downloadId, String localPath);

        void onDLError(String downloadId, int errCode);

        void onRecordInfo(String downloadId, long startTime, long duration, long size);
    }

    private static VodDownloadManager ins;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<VodDownLoadEntity> entities = new ArrayList<>();
    private Context context;
    private DownloadUIListener listener;

    public static synchronized VodDownloadManager getIns() {
        if (ins == null) {
            ins = new VodDownloadManager();
        }
        return ins;
    }

    public void initDownLoader(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public void setUICallback(DownloadUIListener listener) {
        this.listener = listener;
    }

    /** A copy of the current downloads. */
    public synchronized List<VodDownLoadEntity> getDownloadList() {
        return new ArrayList<>(entities);
    }

    public synchronized VodDownLoadEntity getDownLoadIdForNick(String nickName) {
        for (VodDownLoadEntity e : entities) {
            if (e.getNickName() != null && e.getNickName().equals(nickName)) {
                return e;
            }
        }
        return null;
    }

    public synchronized String getNickForDownloadId(String downloadId) {
        VodDownLoadEntity e = find(downloadId);
        return e == null ? null : e.getNickName();
    }

    public void addDownload(InitParam param, Context context) {
        String nick = param == null ? null : param.getNickName();
        if (getDownLoadIdForNick(nick) != null) {
            post(null, l -> l.onAddDownload(ADD_IN_QUEUE));
            return;
        }
        VodDownLoadEntity entity = new VodDownLoadEntity(UUID.randomUUID().toString(), nick);
        entity.setStatus(VodDownLoadStatus.FAILED.getStatus());
        synchronized (this) {
            entities.add(entity);
        }
        post(null, l -> l.onVodErr(NOT_AVAILABLE));
    }

    /** Starting (or resuming) a download fails: the recording cannot be fetched. */
    public void download(String downloadId) {
        VodDownLoadEntity e = find(downloadId);
        if (e == null || e.getStatus() == VodDownLoadStatus.FINISH.getStatus()) {
            return;
        }
        e.setStatus(VodDownLoadStatus.FAILED.getStatus());
        post(downloadId, l -> l.onDLError(downloadId, ERR_NOT_AVAILABLE));
    }

    public void stop(String downloadId) {
        VodDownLoadEntity e = find(downloadId);
        if (e == null || e.getStatus() == VodDownLoadStatus.FINISH.getStatus()) {
            return;
        }
        e.setStatus(VodDownLoadStatus.STOP.getStatus());
        post(downloadId, l -> l.onDLStop(downloadId));
    }

    public synchronized void delete(String downloadId) {
        VodDownLoadEntity e = find(downloadId);
        if (e != null) {
            entities.remove(e);
        }
    }

    private synchronized VodDownLoadEntity find(String downloadId) {
        for (VodDownLoadEntity e : entities) {
            if (e.getDownLoadId().equals(downloadId)) {
                return e;
            }
        }
        return null;
    }

    private interface Call {
        void on(DownloadUIListener l);
    }

    /** Calls the listener on the main thread, unless the download (if one is named) is gone by then. */
    private void post(String downloadId, Call call) {
        main.post(() -> {
            DownloadUIListener l = listener;
            if (l != null && (downloadId == null || find(downloadId) != null)) {
                call.on(l);
            }
        });
    }
}
