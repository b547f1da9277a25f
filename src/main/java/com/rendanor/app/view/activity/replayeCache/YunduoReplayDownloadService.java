/*
 * Downloads replay lessons through several playback SDKs, keyed by lesson id. A static map holds
 * the lessons known to be downloading. Most state changes are written to that map and to the
 * database through SqlUtil and DaoSession, and then an EventBus event tells listeners.
 * LIVE_COMPANY_TYPE_ZS lessons go through VodDownloadManager, whose entries are matched to lessons
 * by a nickname equal to the lesson id as text. LIVE_COMPANY_TYPE_HT lessons go through
 * PlaybackDownloader one at a time, and each success appends the next lesson in the stored list.
 * After a "zs" state change or a delete, the code starts one more lesson still marked as
 * downloading that has no manager entry, so waiting lessons start one after another.
 */
package com.rendanor.app.view.activity.replayeCache;

import android.os.Environment;
import android.text.TextUtils;

import com.baijiayun.download.DownloadManager;
import com.baijiayun.download.DownloadTask;
import com.blankj.utilcode.util.SPUtils;
import com.gensee.common.ServiceType;
import com.gensee.down.VodDownloadManager;
import com.gensee.download.VodDownLoadEntity;
import com.gensee.download.VodDownLoadStatus;
import com.gensee.entity.InitParam;
import com.orhanobut.logger.Logger;
import com.talkfun.sdk.offline.PlaybackDownloader;
import com.talkfun.sdk.offline.http.PreDownLoad;
import com.rendanor.app.view.activity.replayeCache.listener.ZSDownloadListener;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.database.bean.LessonsBean;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.util.CheckUtil;
import com.dravadex.yunduoketang.util.Setting;
import com.dravadex.yunduoketang.util.SqlUtil;
import com.dravadex.yunduoketang.view.event.BaseEvent;
import com.dravadex.yunduoketang.view.event.DownloadStateEventNew;
import com.dravadex.yunduoketang.view.typeEnum.DownloadState;
import com.dravadex.yunduoketang.view.typeEnum.DownloadStateNew;
import com.dravadex.yunduoketang.view.typeEnum.LiveCompanyTypeEnum;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;

public class YunduoReplayDownloadService {
  String TAG = getClass().getSimpleName();
  private Disposable playbackDisposable;
  /**
   * The map is static, so it outlives reset(). Most methods lock on the map itself while they read
   * or write it.
   */
  private static Map<Long, LessonsBean> videoMap = new HashMap<>();
  /**
   * This is the position in lessonsBeanList of the next LIVE_COMPANY_TYPE_HT lesson to append.
   * downLoadHTVideo increments it before each append, so while item 0 is being appended it already
   * holds 1.
   */
  private int currentIndex;
  /**
   * This holds the list last passed to addHTDownLoadVideoList; the append success callback walks
   * through it.
   */
  List<LessonsBean> lessonsBeanList;

  public static Map<Long, LessonsBean> getVideoMap() {
    return videoMap;
  }

  public static EventBus getEventBus() {
    return EventBus.getDefault();
  }

  private static YunduoReplayDownloadService instance;

  /**
   * The first call creates the instance and runs initDownloadConfig. Later calls return the same
   * object until reset() clears it.
   */
  public static YunduoReplayDownloadService getInstance() {
    if (CheckUtil.isEmpty(instance)) {
      instance = new YunduoReplayDownloadService();
      initDownloadConfig();
    }
    return instance;
  }

  private static void initDownloadConfig() {
    initZS();
  }

  private static void initZS() {
    VodDownloadManager.getIns().initDownLoader(YunApplation.context);
    // ZSDownloadListener is registered as the manager's UI callback, and it is registered again
    // each time a new instance is created.
    VodDownloadManager.getIns().setUICallback(new ZSDownloadListener());
  }


  /**
   * Drops the singleton and builds a new one straight away, which initialises VodDownloadManager
   * again. videoMap is left as it is.
   */
  public static void reset() {
    instance = null;
    getInstance();
  }

  public static DaoSession getMDaoSession() {
    return YunApplation.getYunApplation().getMDaoSession();
  }

  /**
   * Only lessons already in videoMap are handled, so an unknown id does nothing and posts no
   * event. The database is written only when the state name differs, ignoring case. The event is
   * posted on every call, so repeating the same state still refreshes listeners.
   */
  public static void changeVideoState(long lessonId, String userId, DownloadStateNew downloadStateNew) {
    synchronized (videoMap) {
      LessonsBean lv = videoMap.get(lessonId);
      if (CheckUtil.isNotEmpty(lv)) {
        if (!lv.getState()
            .equalsIgnoreCase(downloadStateNew.getName())) {
          lv.setState(downloadStateNew.getName());
          SqlUtil.updateReDownLoadVideoState(getMDaoSession(), lessonId, userId,
              downloadStateNew.getName());
        }
        videoMap.put(lessonId, lv);
        getEventBus().post(new DownloadStateEventNew(lessonId, userId, downloadStateNew));
      }
    }
  }


  /**
   * There are two paths. A "zs" lesson found in videoMap is updated as in changeVideoState and the
   * map is scanned. Any other lesson id falls back to the database rows for the current user and
   * company, and then those rows' course is scanned. This method posts no event.
   */
  public static void changeVideoStateZS(long lessonId, DownloadStateNew downloadStateNew) {

    synchronized (videoMap) {
      String courseId = "";

      LessonsBean lv = videoMap.get(lessonId);
      if (CheckUtil.isNotEmpty(lv) && lv.getLiveType().equals("zs")) {
        if (!lv.getState()
            .equalsIgnoreCase(downloadStateNew.getName())) {
          lv.setState(downloadStateNew.getName());
          SqlUtil.updateReDownLoadVideoStateZS(getMDaoSession(), lessonId, lv.getCourseId(),
              downloadStateNew.getName());
        }
        videoMap.put(lessonId, lv);

        // At most one further lesson is started: the first entry still marked DOWNLOGING that has
        // no manager entry under its lesson-id nickname and has a watch password. HashMap
        // iteration order decides which entry that is, and the return ends the scan after the
        // start.
        for (Map.Entry<Long, LessonsBean> lessonsBeanEntry : videoMap.entrySet()) {
          LessonsBean lessonsBean = lessonsBeanEntry.getValue();
          if (lessonsBean.getState().equals(DownloadStateNew.DOWNLOGING.getName())) {
            if (CheckUtil.isEmpty(VodDownloadManager.getIns()
                .getDownLoadIdForNick(lessonsBean.getLessonId() + ""))&&!TextUtils.isEmpty(lessonsBean.getWatchPassword())) {
              startDownLoadZS(lessonsBean);
              return;
            }
          }
        }
      } else {
        // This branch is reached when the lesson is missing from the map or its live type is not
        // "zs". The rows are updated in the database only, not in videoMap.
        List<LessonsBean> lessonsBeans = SqlUtil.getMyReplayListDataForLessonId(getMDaoSession(),
            Setting.getInstance().getUserId(), Setting.getInstance().getCompanyId(), lessonId);
        for (LessonsBean lessonsBean : lessonsBeans) {
          if (lessonsBean.getLiveType().equals("zs")) {
            lessonsBean.setState(downloadStateNew.getName());
            // courseId ends up as the course of the last "zs" row. If no row is "zs", it stays
            // empty and no course scan follows.
            courseId = lessonsBean.getCourseId();
            getMDaoSession().getLessonsBeanDao().insertOrReplace(lessonsBean);
          }
        }

        if (!TextUtils.isEmpty(courseId)) {
          List<LessonsBean> lessonsBeansCourseId = SqlUtil.getMyReplayListDataForCourseId(
              getMDaoSession(), Long.parseLong(courseId));
          for (LessonsBean lessonsBean : lessonsBeansCourseId) {
            if (lessonsBean.getState().equals(DownloadStateNew.DOWNLOGING.getName())) {
              if (CheckUtil.isEmpty(VodDownloadManager.getIns()
                  .getDownLoadIdForNick(lessonsBean.getLessonId() + ""))&&!TextUtils.isEmpty(lessonsBean.getWatchPassword())) {
                startDownLoadZS(lessonsBean);
                return;
              }
            }
          }
        }

      }
      return;
    }
  }


  /**
   * Applies the same start rule as changeVideoStateZS without any state change: it starts the
   * first eligible "zs" lesson that is marked downloading and then stops.
   */
  public static void autoStartZSDownLoad(){
    if (videoMap==null){
      List<LessonsBean> myReplayListDataIsStateDownLoading = SqlUtil.getMyReplayListDataIsStateDownLoading(getMDaoSession());
      for (LessonsBean lessonsBean: myReplayListDataIsStateDownLoading) {
        if (lessonsBean.getLiveType().equals("zs")){
          if (lessonsBean.getState().equals(DownloadStateNew.DOWNLOGING.getName())) {
            if (CheckUtil.isEmpty(VodDownloadManager.getIns()
                .getDownLoadIdForNick(lessonsBean.getLessonId() + ""))&&!TextUtils.isEmpty(lessonsBean.getWatchPassword())) {
              startDownLoadZS(lessonsBean);
              return;
            }
          }
        }else {
          return;
        }
      }
    }else {
      // The walk follows map order without taking the map lock. It ends at the first entry whose
      // live type is not "zs", so entries after that one are not checked.
      for (Map.Entry<Long, LessonsBean> lessonsBeanEntry : videoMap.entrySet()) {
        LessonsBean lessonsBean = lessonsBeanEntry.getValue();
        if (lessonsBean.getLiveType().equals("zs")){
          if (lessonsBean.getState().equals(DownloadStateNew.DOWNLOGING.getName())) {
            if (CheckUtil.isEmpty(VodDownloadManager.getIns()
                .getDownLoadIdForNick(lessonsBean.getLessonId() + ""))&&!TextUtils.isEmpty(lessonsBean.getWatchPassword())) {
              startDownLoadZS(lessonsBean);
              return;
            }

          }
        }else {
          return;
        }
      }
    }

  }


  /**
   * Only posts the event; videoMap and the database are not touched.
   */
  public static void refreshVideoState(long lessonId, String userId,
      DownloadStateNew downloadStateNew) {
    getEventBus().post(new DownloadStateEventNew(lessonId, userId, downloadStateNew));
  }

  /**
   * The stored state name is mapped to DownloadState, not DownloadStateNew. A lesson missing from
   * the map reports NORMAL.
   */
  public static DownloadState getVideoState(long lessonId) {
    synchronized (videoMap) {
      LessonsBean lv = videoMap.get(lessonId);
      if (CheckUtil.isNotEmpty(lv)) {
        return DownloadState.getTypeEnumByName(lv.getState());
      }
      return DownloadState.NORMAL;
    }
  }

  /**
   * The map and the database are written under the same lock, and an earlier entry with the same
   * lesson id is replaced in both.
   */
  public static void addDownLoadVideoToMap(LessonsBean lessonsBean) {
    synchronized (videoMap) {
      videoMap.put(lessonsBean.getLessonId(), lessonsBean);
      getMDaoSession().getLessonsBeanDao().insertOrReplace(lessonsBean);
    }
  }

  /**
   * Each lesson is dispatched through addDownLoadVideo in list order, without waiting for any
   * earlier download to start.
   */
  public void addDownLoadVideoList(List<LessonsBean> LessonsBeanList) {
    for (LessonsBean lessonsBean : LessonsBeanList) {
      addDownLoadVideo(lessonsBean);
    }
  }

  /**
   * Only the first lesson is started here; the rest follow one by one from downLoadHTVideo's
   * success callback. For three lessons, item 0 is appended (currentIndex becomes 1), its success
   * appends item 1 (index 2), then item 2 (index 3), and the next success resets the index to 0.
   * The list is stored before the empty check.
   */
  public void addHTDownLoadVideoList(List<LessonsBean> LessonsBeanList) {
    currentIndex = 0;
    lessonsBeanList=LessonsBeanList;
    if (LessonsBeanList.size()<=0)return;
    addDownLoadVideo(LessonsBeanList.get(currentIndex));

  }

  public static LessonsBean getDownLoadVideoFromMap(long lessonId) {
    synchronized (videoMap) {
      return videoMap.get(lessonId);
    }
  }

  /**
   * Java monitors are reentrant, so the nested lock taken in getDownLoadVideoFromMap does not
   * block here.
   */
  private static boolean isContain(long lessonId) {
    synchronized (videoMap) {
      return CheckUtil.isNotEmpty(getDownLoadVideoFromMap(lessonId));
    }
  }

  /**
   * Both branches call the same SDK path. Only a LIVE_COMPANY_TYPE_ZS lesson not yet in the map is
   * stored here, after startDownLoadZS, so its saved state is DOWNLOGING only if a new manager
   * entry had to be added. LIVE_COMPANY_TYPE_HT lessons are stored later, by addDownloadListener
   * when the append succeeds. Other types do nothing.
   */
  public void addDownLoadVideo(LessonsBean lv) {
    if (CheckUtil.isEmpty(lv)) {
      return;
    }
    LiveCompanyTypeEnum liveCompanyTypeEnum = LiveCompanyTypeEnum.getTypeEnumByName(
        lv.getLiveType());
    if (isContain(lv.getLessonId())) {
      switch (liveCompanyTypeEnum) {
        case LIVE_COMPANY_TYPE_HT:
          downLoadHTVideo(lv);
          break;
        case LIVE_COMPANY_TYPE_ZS:
          startDownLoadZS(lv);
          break;
        default:
          break;
      }
    } else {
      switch (liveCompanyTypeEnum) {
        case LIVE_COMPANY_TYPE_HT:
          downLoadHTVideo(lv);
          break;
        case LIVE_COMPANY_TYPE_ZS:
          startDownLoadZS(lv);
          addDownLoadVideoToMap(lv);
          break;
        default:
          break;
      }
    }
  }

  /**
   * Resumes every manager entry whose nickname equals the lesson id as text; for lesson 42 that
   * means entries named "42". A new entry is added only when none matches or the manager's list is
   * empty.
   */
  public static void startDownLoadZS(LessonsBean lv) {
    if (CheckUtil.isNotEmpty(VodDownloadManager.getIns().getDownloadList())) {
      boolean found = false;
      for (VodDownLoadEntity vodDownLoadEntity : VodDownloadManager.getIns().getDownloadList()) {
        if((lv.getLessonId()+"").equals(vodDownLoadEntity.getNickName())){
          VodDownloadManager.getIns().download(vodDownLoadEntity.getDownLoadId());
          found = true;
        }
      }
      if (!found) {
        addDownLoadZS(lv);
      }
    } else {
      addDownLoadZS(lv);
    }
  }

  /**
   * The nickname set to the lesson id is what getDownLoadIdForNick matches later. The login
   * account and password are left empty. The DOWNLOGING state is set on the bean in memory only
   * and is not written to the database here.
   */
  public static void addDownLoadZS(LessonsBean lv) {
    InitParam initParam = new InitParam();
    initParam.setDomain(lv.getAddress());
    initParam.setNumber(lv.getLiveRoomNo());
    initParam.setLoginAccount("");
    initParam.setLoginPwd("");
    initParam.setVodPwd(lv.getWatchPassword());
    initParam.setNickName(lv.getLessonId()+"");
    initParam.setServiceType(ServiceType.ST_TRAINING);
    lv.setState(DownloadStateNew.DOWNLOGING.getName());
    VodDownloadManager.getIns().addDownload(initParam, YunApplation.getYunApplation());
  }

  /**
   * Stops the VodDownloadManager entries of the lessons being deleted. It then deletes the
   * given lessons and tries to start one waiting "zs" lesson. An empty or null list does nothing.
   */
  public void deleteDownLoadVideoList(List<LessonsBean> LessonsBeanList) {
    if(CheckUtil.isNotEmpty(LessonsBeanList)){
      if (CheckUtil.isNotEmpty(VodDownloadManager.getIns().getDownloadList())) {
        for (LessonsBean lessonsBean : LessonsBeanList) {
          VodDownLoadEntity vodDownLoadEntity = VodDownloadManager.getIns()
              .getDownLoadIdForNick(lessonsBean.getLessonId() + "");
          if (CheckUtil.isNotEmpty(vodDownLoadEntity)) {
            VodDownloadManager.getIns().stop(vodDownLoadEntity.getDownLoadId());
          }
        }
      }
      for (LessonsBean lessonsBean : LessonsBeanList) {
        deleteDownLoadVideo(lessonsBean);
      }
      autoStartZSDownLoad();
    }
  }

  /**
   * Under the map lock, the listener is detached using the map's copy of the lesson, which is a
   * no-op if the lesson is not in the map. The row is then deleted through SqlUtil, the map entry
   * is removed, and BaseEvent(1000) is posted.
   */
  public void deleteDownLoadVideo(LessonsBean lv) {
    if (CheckUtil.isEmpty(lv)) {
      return;
    }
    synchronized (videoMap) {
      List<LessonsBean> lvs = new ArrayList<LessonsBean>();
      lvs.add(lv);
      clearDownloadListener(getDownLoadVideoFromMap(lv.getLessonId()));
      SqlUtil.deleteReplayDownView(this, getMDaoSession(), lvs);
      videoMap.remove(lv.getLessonId());

      getEventBus().post(new BaseEvent(1000));
    }
  }


  /**
   * The type of the whole list is taken from its first element, so an empty list throws
   * IndexOutOfBoundsException. Only lessons with an existing manager entry that has not reached
   * FINISH are resumed and saved as DOWNLOGING.
   */
  public void startAllDownLoadVideo(List<LessonsBean> lvList) {
    LiveCompanyTypeEnum liveCompanyTypeEnum = LiveCompanyTypeEnum.getTypeEnumByName(
            lvList.get(0).getLiveType());
    switch (liveCompanyTypeEnum) {
      case LIVE_COMPANY_TYPE_ZS:
        VodDownloadManager vodDownLoader = VodDownloadManager.getIns();
        for (LessonsBean bean : lvList) {
          VodDownLoadEntity downLoadEntity = vodDownLoader.getDownLoadIdForNick(bean.getLessonId() + "");
          if (CheckUtil.isNotEmpty(downLoadEntity)
                  && downLoadEntity.getStatus() != VodDownLoadStatus.FINISH.getStatus()) {
            vodDownLoader.download(downLoadEntity.getDownLoadId());

            bean.setState(DownloadStateNew.DOWNLOGING.getName());
            getMDaoSession().getLessonsBeanDao().insertOrReplace(bean);
          }
        }
        break;
      default:
        break;
    }
  }

  /**
   * This mirrors startAllDownLoadVideo: unfinished manager entries are stopped and their lessons
   * are saved as PAUSEING, and an empty list throws.
   */
  public static void stopAllDownLoadVideo(List<LessonsBean> lvList) {

    LiveCompanyTypeEnum liveCompanyTypeEnum = LiveCompanyTypeEnum.getTypeEnumByName(
            lvList.get(0).getLiveType());
    switch (liveCompanyTypeEnum) {
      case LIVE_COMPANY_TYPE_ZS:
        VodDownloadManager vodDownLoader1 = VodDownloadManager.getIns();
        for (LessonsBean bean : lvList) {
          VodDownLoadEntity downLoadEntity = vodDownLoader1.getDownLoadIdForNick(bean.getLessonId() + "");
          if (CheckUtil.isNotEmpty(downLoadEntity)
                  && downLoadEntity.getStatus() != VodDownLoadStatus.FINISH.getStatus()) {
            vodDownLoader1.stop(downLoadEntity.getDownLoadId());
            bean.setState(DownloadStateNew.PAUSEING.getName());
            getMDaoSession().getLessonsBeanDao().insertOrReplace(bean);
          }
        }
        break;
      default:
        break;
    }
  }

  /**
   * LIVE_COMPANY_TYPE_HT downloads are paused by live room number and LIVE_COMPANY_TYPE_ZS
   * downloads by manager id. Neither videoMap nor the database state is changed here.
   */
  public void pauseDownload(LessonsBean lv) {
    if (CheckUtil.isEmpty(lv)) {
      return;
    }
    LiveCompanyTypeEnum liveCompanyTypeEnum = LiveCompanyTypeEnum.getTypeEnumByName(
        lv.getLiveType());
    switch (liveCompanyTypeEnum) {
      case LIVE_COMPANY_TYPE_HT:
        PlaybackDownloader.getInstance().pauseDownload(lv.getLiveRoomNo());
        break;
      case LIVE_COMPANY_TYPE_ZS:
        VodDownloadManager vodDownLoader = VodDownloadManager.getIns();
        VodDownLoadEntity downLoadEntity = vodDownLoader.getDownLoadIdForNick(lv.getLessonId() + "");
        if (CheckUtil.isNotEmpty(downLoadEntity)) {
          if (!TextUtils.isEmpty(downLoadEntity.getDownLoadId())) {
            vodDownLoader.stop(downLoadEntity.getDownLoadId());
          }
        }
        break;
      default:
        break;
    }
  }

  public void startOrPauseDownload(LessonsBean lv) {
    if (CheckUtil.isEmpty(lv)) {
      return;
    }
    LiveCompanyTypeEnum liveCompanyTypeEnum = LiveCompanyTypeEnum.getTypeEnumByName(
        lv.getLiveType());
    switch (liveCompanyTypeEnum) {
      default:
        break;
    }
  }

  /**
   * Returns the manager's length for a LIVE_COMPANY_TYPE_ZS lesson that has an entry. A null
   * lesson, any other type or a missing entry gives 0.
   */
  public static long getVideoSize(LessonsBean lv) {
    if (CheckUtil.isEmpty(lv)) {
      return 0;
    }
    LiveCompanyTypeEnum liveCompanyTypeEnum = LiveCompanyTypeEnum.getTypeEnumByName(
        lv.getLiveType());
    switch (liveCompanyTypeEnum) {
      case LIVE_COMPANY_TYPE_ZS:
        VodDownLoadEntity downLoadEntity = VodDownloadManager.getIns()
            .getDownLoadIdForNick(lv.getLessonId()+"");
        if (CheckUtil.isNotEmpty(downLoadEntity)) {
          return downLoadEntity.getLength();
        }
        break;
      default:
        break;
    }
    return 0;
  }

  public void deleteDownload(LessonsBean lv) {
    if (CheckUtil.isEmpty(lv)) {
      return;
    }
    LiveCompanyTypeEnum liveCompanyTypeEnum = LiveCompanyTypeEnum.getTypeEnumByName(
        lv.getLiveType());
    switch (liveCompanyTypeEnum) {

      case LIVE_COMPANY_TYPE_ZS:
        ZSDeleteVideo(lv);
        break;

      default:
        break;
    }
  }

  /**
   * Deletes the manager entry and also removes any SPUtils value stored under the same download
   * id. Nothing happens if there is no entry or its id is empty.
   */
  private void ZSDeleteVideo(LessonsBean lv) {
    VodDownloadManager vodDownLoader = VodDownloadManager.getIns();
    VodDownLoadEntity downLoadEntity = vodDownLoader.getDownLoadIdForNick(lv.getLessonId() + "");
    if (CheckUtil.isNotEmpty(downLoadEntity)) {
      if (!TextUtils.isEmpty(downLoadEntity.getDownLoadId())) {
        vodDownLoader.delete(downLoadEntity.getDownLoadId());
        if (SPUtils.getInstance().contains(downLoadEntity.getDownLoadId())) {
          SPUtils.getInstance().remove(downLoadEntity.getDownLoadId());
        }
      }
    }
  }


  private void downLoadBLBSVideo(LessonsBean lv) {
    if (CheckUtil.isEmpty(lv)) {
      return;
    }
  }

  private void downLoadGSVideo(LessonsBean lv) {
    if (CheckUtil.isEmpty(lv)) {
      return;
    }
  }


  /**
   * Logs the index, then advances it before appending, so the success callback reads the position
   * of the next lesson. The lesson's access token and room number are passed, with two empty
   * strings.
   */
  private void downLoadHTVideo(LessonsBean lv) {
    if (CheckUtil.isEmpty(lv)) {
      return;
    }

    Logger.e("下载初始化-第" + currentIndex + "条");
    currentIndex++;

    PlaybackDownloader.getInstance().appendDownloadTask(
        lv.getAssessToken(),
        lv.getLiveRoomNo(),
        "",
        "",
        new PreDownLoad.OnappendDownloadListener() {
          @Override
          public void success() {
            Logger.e("下载初始化成功=" + lv.getLiveRoomNo());
            // The lesson enters videoMap and the database only once its append has succeeded.
            addDownloadListener(lv);
            // With three lessons and currentIndex at 3, 3 > 2 holds, so the chain ends and the
            // index resets to 0. A null list also ends it, which happens for lessons that came
            // from addDownLoadVideo before any list call.
            if (lessonsBeanList == null || currentIndex>lessonsBeanList.size()-1){
              currentIndex=0;
            }else {
              downLoadHTVideo(lessonsBeanList.get(currentIndex));
            }
          }

          @Override
          public void fail(int code, String msg) {
            // Failure only logs. The chain stops here and currentIndex keeps its value until the
            // next addHTDownLoadVideoList sets it to 0.
            Logger.e("下载初始化失败=" + lv.getLiveRoomNo());
          }
        });
  }

  /**
   * Its only effect is to store the lesson in videoMap and the database.
   */
  private void addDownloadListener(LessonsBean lv) {
    if (CheckUtil.isEmpty(lv)) {
      return;
    }

    addDownLoadVideoToMap(lv);

    LiveCompanyTypeEnum liveCompanyTypeEnum = LiveCompanyTypeEnum.getTypeEnumByName(
        lv.getLiveType());
    switch (liveCompanyTypeEnum) {
      default:
        break;
    }
  }

  /**
   * Only LIVE_COMPANY_TYPE_HT lessons have an observer to remove, found by live room number; other
   * types return without doing anything.
   */
  private static void clearDownloadListener(LessonsBean lv) {
    if (CheckUtil.isEmpty(lv)) {
      return;
    }
    LiveCompanyTypeEnum liveCompanyTypeEnum = LiveCompanyTypeEnum.getTypeEnumByName(
        lv.getLiveType());
    switch (liveCompanyTypeEnum) {
      case LIVE_COMPANY_TYPE_HT:
        PlaybackDownloader.getInstance().removeObserver(lv.getLiveRoomNo());
        break;

      default:
        break;
    }
  }


  /**
   * The loop walks over a copy of the task list, so deleteTask can change the manager's own list
   * while the loop runs.
   */
  public static void BJYDeleteAll() {
    DownloadManager downloadManager = DownloadManager.getInstance(YunApplation.context);
    if (CheckUtil.isNotEmpty(downloadManager) && CheckUtil.isNotEmpty(
        downloadManager.getAllTasks())) {
      for (DownloadTask task : new CopyOnWriteArrayList<>(downloadManager.getAllTasks())) {
        downloadManager.deleteTask(task);
      }
    }

  }

  /**
   * Builds external storage path + "/" + package name + a per-type folder; for
   * LIVE_COMPANY_TYPE_ZS that gives ".../<package>/reZS/". Any other type gets the base path with
   * no trailing slash.
   */
  private static String getFilePosition(LiveCompanyTypeEnum liveCompanyTypeEnum) {
    String path = Environment.getExternalStorageDirectory().getPath() + "/"
        + YunApplation.getYunApplation().getPackageName();

    switch (liveCompanyTypeEnum) {
      case LIVE_COMPANY_TYPE_HT:
        path = path + "/reHt/";
        break;
      case LIVE_COMPANY_TYPE_ZS:
        path = path + "/reZS/";
        break;
      case Live_Company_TYPE_BJY:
        path = path + "/reBjy/";
        break;
    }
    return path;
  }
}
