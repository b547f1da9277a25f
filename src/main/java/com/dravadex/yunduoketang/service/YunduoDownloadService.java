package com.dravadex.yunduoketang.service;

import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.database.bean.DownLoadVideo;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.database.dao.DownLoadVideoDao;
import com.dravadex.yunduoketang.util.CheckUtil;
import com.dravadex.yunduoketang.util.Setting;
import com.dravadex.yunduoketang.view.event.DownloadStateEvent;
import com.dravadex.yunduoketang.view.typeEnum.DownloadState;
import com.dravadex.yunduoketang.view.typeEnum.VideoStorageTypeEnum;
import com.easefun.polyvsdk.bean.PolyvDownloadInfo;
import com.easefun.polyvsdk.database.PolyvDownloadSQLiteHelper;
import com.rendanor.app.view.activity.cc.DownloadInfo;
import com.rendanor.app.view.activity.cc.downloadutil.DownloaderWrapper;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Download manager of the recorded (CC and Polyv) videos of the current user. It keeps each
 * lesson's DownLoadVideo row in videoMap (keyed by lesson id) and in the database, and posts every
 * state change as a DownloadStateEvent on its EventBus. CC videos download through a
 * DownloaderWrapper per video id, whose CCDownloadListener updates every lesson that shares the
 * video. Polyv's download engine is not available here, so a Polyv download is marked failed when
 * it is started.
 */
public class YunduoDownloadService {

    private static YunduoDownloadService instance;

    /** The current user's download rows by lesson id; also the lock of state changes. */
    private static final Map<Long, DownLoadVideo> videoMap = new HashMap<>();
    /** CC downloads by video id. */
    private static final Map<String, DownloaderWrapper> ccDownloaders = new HashMap<>();
    private static final Map<String, CCDownloadListener> ccListeners = new HashMap<>();

    private YunduoDownloadService() {
    }

    /** The service of the current user; the first call loads that user's downloads. */
    public static synchronized YunduoDownloadService getInstance() {
        if (instance == null) {
            instance = new YunduoDownloadService();
            instance.loadVideos();
        }
        return instance;
    }

    /** Stops every download and starts over with the user now logged in. */
    public static synchronized void reset() {
        stopAllDownLoadVideo();
        synchronized (videoMap) {
            for (DownloaderWrapper wrapper : new ArrayList<>(ccDownloaders.values())) {
                wrapper.cancel();
            }
            ccDownloaders.clear();
            ccListeners.clear();
            videoMap.clear();
        }
        instance = null;
        getInstance();
    }

    public static Map<Long, DownLoadVideo> getVideoMap() {
        return videoMap;
    }

    public static EventBus getEventBus() {
        return EventBus.getDefault();
    }

    static DaoSession getMDaoSession() {
        return YunApplation.getMDaoSession();
    }

    private void loadVideos() {
        DaoSession daoSession = getMDaoSession();
        if (daoSession == null || YunApplation.context == null) {
            return;
        }
        long userId = Setting.getInstance().getUserId();
        List<DownLoadVideo> rows = daoSession.getDownLoadVideoDao().queryBuilder()
                .where(DownLoadVideoDao.Properties.UserId.eq(userId))
                .list();
        synchronized (videoMap) {
            videoMap.clear();
            for (DownLoadVideo row : rows) {
                if (row.getLessonId() != null) {
                    videoMap.put(row.getLessonId(), row);
                }
            }
        }
    }

    /** The lesson's download state; NORMAL for a lesson that is not downloaded. */
    public static DownloadState getVideoState(long lessonId) {
        synchronized (videoMap) {
            DownLoadVideo video = videoMap.get(lessonId);
            if (video == null) {
                return DownloadState.NORMAL;
            }
            return DownloadState.getTypeEnumByName(video.getState());
        }
    }

    /** The CC download of a video id, or null when none was started. */
    public static DownloaderWrapper getDownloaderWrapper(String vid) {
        synchronized (videoMap) {
            return vid == null ? null : ccDownloaders.get(vid);
        }
    }

    /**
     * Stores the lesson's new state (only when it changed) and posts it with the video's progress.
     * Lessons that are not downloads are ignored.
     */
    public void changeVideoState(long lessonId, String vid, DownloadState state) {
        long count = 0;
        long total = 0;
        synchronized (videoMap) {
            DownLoadVideo video = videoMap.get(lessonId);
            if (video == null) {
                return;
            }
            if (DownloadState.getTypeEnumByName(video.getState()) != state) {
                video.setState(state.getName());
                saveVideo(video);
            }
            DownloaderWrapper wrapper = ccDownloaders.get(video.getVid());
            if (wrapper != null) {
                count = wrapper.getDownloadInfo().getStart();
                total = wrapper.getDownloadInfo().getEnd();
            }
        }
        getEventBus().post(new DownloadStateEvent(lessonId, vid, state, count, total));
    }

    /** Adds the videos to the user's downloads and starts them. */
    public void addDownLoadVideoList(List<DownLoadVideo> videos) {
        if (CheckUtil.isEmpty(videos)) {
            return;
        }
        for (DownLoadVideo video : videos) {
            addDownLoadVideo(video);
        }
    }

    /**
     * Stores the video as a download of the current user (waiting) and starts it. A video that is
     * already a download is started again unless it has finished.
     */
    public void addDownLoadVideo(DownLoadVideo video) {
        if (video == null || video.getLessonId() == null) {
            return;
        }
        DownLoadVideo stored;
        synchronized (videoMap) {
            stored = videoMap.get(video.getLessonId());
            if (stored == null) {
                if (video.getUserId() == null) {
                    video.setUserId(Setting.getInstance().getUserId());
                }
                if (video.getCompanyId() == null) {
                    video.setCompanyId(Setting.getInstance().getCompanyId());
                }
                video.setState(DownloadState.WAITING.getName());
                saveVideo(video);
                videoMap.put(video.getLessonId(), video);
                stored = video;
            }
        }
        if (getVideoState(stored.getLessonId()) != DownloadState.COMPLETED) {
            startDownload(stored);
        }
    }

    /** Pauses a running or waiting download and starts any other unfinished one. */
    public void startOrPauseDownload(DownLoadVideo video) {
        if (video == null || video.getLessonId() == null) {
            return;
        }
        DownLoadVideo stored;
        synchronized (videoMap) {
            stored = videoMap.get(video.getLessonId());
        }
        if (stored == null) {
            addDownLoadVideo(video);
            return;
        }
        switch (getVideoState(stored.getLessonId())) {
            case COMPLETED:
                break;
            case DOWNLOGING:
            case WAITING:
                pauseDownload(stored);
                break;
            default:
                startDownload(stored);
                break;
        }
    }

    /** Starts every download of the user that has not finished and is not already running. */
    public void startAllDownLoadVideo() {
        List<DownLoadVideo> videos;
        synchronized (videoMap) {
            videos = new ArrayList<>(videoMap.values());
        }
        for (DownLoadVideo video : videos) {
            DownloadState state = getVideoState(video.getLessonId());
            if (state != DownloadState.COMPLETED && state != DownloadState.DOWNLOGING && state != DownloadState.WAITING) {
                startDownload(video);
            }
        }
    }

    /** Pauses every running or waiting download (nothing when the service was never started). */
    public static void stopAllDownLoadVideo() {
        YunduoDownloadService service = instance;
        if (service == null) {
            return;
        }
        List<DownLoadVideo> videos;
        synchronized (videoMap) {
            videos = new ArrayList<>(videoMap.values());
        }
        for (DownLoadVideo video : videos) {
            DownloadState state = getVideoState(video.getLessonId());
            if (state == DownloadState.DOWNLOGING || state == DownloadState.WAITING) {
                service.pauseDownload(video);
            }
        }
    }

    /** Removes the downloads: stops them, forgets them and deletes their rows. */
    public void deleteDownLoadVideoList(List<DownLoadVideo> videos) {
        if (CheckUtil.isEmpty(videos)) {
            return;
        }
        for (DownLoadVideo video : videos) {
            deleteDownLoadVideo(video);
        }
    }

    public void deleteDownLoadVideo(DownLoadVideo video) {
        if (video == null || video.getLessonId() == null) {
            return;
        }
        long lessonId = video.getLessonId();
        String vid;
        synchronized (videoMap) {
            DownLoadVideo stored = videoMap.remove(lessonId);
            vid = stored != null ? stored.getVid() : video.getVid();
            CCDownloadListener listener = vid == null ? null : ccListeners.get(vid);
            if (listener != null) {
                listener.removeLessonidFromList(lessonId);
                if (listener.getListenerNum() == 0) {
                    ccListeners.remove(vid);
                    DownloaderWrapper wrapper = ccDownloaders.remove(vid);
                    if (wrapper != null) {
                        wrapper.cancel();
                    }
                }
            }
            DownLoadVideoDao dao = getMDaoSession().getDownLoadVideoDao();
            Long userId = video.getUserId() != null ? video.getUserId() : Setting.getInstance().getUserId();
            List<DownLoadVideo> rows = dao.queryBuilder()
                    .where(DownLoadVideoDao.Properties.LessonId.eq(lessonId),
                            DownLoadVideoDao.Properties.UserId.eq(userId))
                    .list();
            if (!rows.isEmpty()) {
                dao.deleteInTx(rows);
            } else if (video.getId() != null) {
                dao.deleteByKey(video.getId());
            }
        }
        getEventBus().post(new DownloadStateEvent(lessonId, vid, DownloadState.NORMAL, 0, 0));
    }

    /** Bytes of the video's file as far as known (CC: the download's total, Polyv: the file size). */
    public static long getVideoSize(DownLoadVideo video) {
        if (video == null) {
            return 0;
        }
        switch (VideoStorageTypeEnum.getTypeEnumByName(video.getStorageType())) {
            case VIDEO_STORAGE_TYPE_CC:
                DownloaderWrapper wrapper = getDownloaderWrapper(video.getVid());
                return wrapper == null ? 0 : wrapper.getDownloadInfo().getEnd();
            case VIDEO_STORAGE_TYPE_BLVS:
                if (YunApplation.context == null) {
                    return 0;
                }
                PolyvDownloadInfo info = PolyvDownloadSQLiteHelper.getInstance(YunApplation.context)
                        .getDownloadFileByVid(video.getVid());
                return info == null ? 0 : info.getFilesize();
            default:
                return 0;
        }
    }

    private void startDownload(DownLoadVideo video) {
        long lessonId = video.getLessonId();
        switch (VideoStorageTypeEnum.getTypeEnumByName(video.getStorageType())) {
            case VIDEO_STORAGE_TYPE_CC: {
                DownloaderWrapper wrapper;
                synchronized (videoMap) {
                    String vid = video.getVid();
                    CCDownloadListener listener = ccListeners.get(vid);
                    if (listener == null) {
                        listener = new CCDownloadListener(this, lessonId, vid);
                        ccListeners.put(vid, listener);
                    } else {
                        listener.addLessonid2List(lessonId);
                    }
                    wrapper = ccDownloaders.get(vid);
                    if (wrapper == null) {
                        wrapper = new DownloaderWrapper(new DownloadInfo(vid));
                        ccDownloaders.put(vid, wrapper);
                    }
                    wrapper.setDownloadListener(listener);
                }
                // The wrapper reports WAIT and then the outcome through the listener.
                wrapper.start();
                break;
            }
            case VIDEO_STORAGE_TYPE_BLVS:
                // The Polyv download engine is not part of this build.
                changeVideoState(lessonId, video.getVid(), DownloadState.ERROR);
                break;
            default:
                break;
        }
    }

    private void pauseDownload(DownLoadVideo video) {
        DownloaderWrapper wrapper = getDownloaderWrapper(video.getVid());
        if (wrapper != null
                && VideoStorageTypeEnum.getTypeEnumByName(video.getStorageType()) == VideoStorageTypeEnum.VIDEO_STORAGE_TYPE_CC) {
            // The listener stores PAUSEING for every lesson of the video.
            wrapper.pause();
        } else {
            changeVideoState(video.getLessonId(), video.getVid(), DownloadState.PAUSEING);
        }
    }

    private static void saveVideo(DownLoadVideo video) {
        DaoSession daoSession = getMDaoSession();
        if (daoSession != null) {
            daoSession.getDownLoadVideoDao().insertOrReplace(video);
        }
    }
}
