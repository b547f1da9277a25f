/*
 * Before opening any page from the home tab, this presenter makes sure the subject's local
 * question-bank database exists and is current. tabJump records the tab position and the subject,
 * then refreshData asks the server for the bank's timestamp and compares it with the TikuDBVersion
 * row stored for that subject. If the timestamps differ or the file is missing, ExamDialog offers
 * an update, which downloads the archive, unzips it on a background thread and records the new
 * path and timestamp. Otherwise fillData opens the page chosen by position. The activity's
 * progress dialog stays up from the check until a page opens or the flow stops.
 */
package com.rendanor.app.view.fragment.presenter;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.orhanobut.logger.Logger;
import com.rendanor.app.view.activity.MainActivity;
import com.rendanor.app.view.activity.SubjectHistoryActivity;
import com.rendanor.app.view.activity.SubjectPaperTypeBaseActivity;
import com.rendanor.app.view.activity.TopicActivity;
import com.dravadex.yunduoketang.data.DeviceInfoManager;
import com.dravadex.yunduoketang.database.bean.SubjectBySpecifiedBean;
import com.dravadex.yunduoketang.database.bean.TikuDBVersion;
import com.dravadex.yunduoketang.database.dao.DaoSession;
import com.dravadex.yunduoketang.database.dao.TikuDBVersionDao;
import com.dravadex.yunduoketang.net.NetManager;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.net.response.YunduoApiResult;
import com.dravadex.yunduoketang.net.response.bean.CheckTikuVersionBean;
import com.dravadex.yunduoketang.net.subsciber.YunduoProgressSubscriber;
import com.dravadex.yunduoketang.util.CheckUtil;
import com.dravadex.yunduoketang.util.JsonUtil;
import com.dravadex.yunduoketang.util.Setting;
import com.dravadex.yunduoketang.util.Zip;
import com.dravadex.yunduoketang.view.dialog.ExamDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.inject.Inject;

public class HomeXinRuiOnePresenter {

    String TAG = getClass().getSimpleName();

    /**
     * Takes the activity's NetManager and builds one ExamDialog, which is reused for every update
     * prompt while this presenter lives.
     */
    @Inject
    public HomeXinRuiOnePresenter(MainActivity activity, DaoSession daoSession) {
        this.activity = activity;
        this.mDaoSession = daoSession;

        mNetManager = activity.getMNetManager();
        mExamDialog = new ExamDialog(activity);
    }

    MainActivity activity;
    NetManager mNetManager;
    private DaoSession mDaoSession;

    /**
     * Holds the subscription of the latest unzip task, assigned as soon as that task subscribes.
     */
    Disposable unZipTaskDisposable = null;

    /**
     * Tab index set by tabJump, which fillData maps to a page: 0 is the paper-type page, 1 and 2
     * are topic pages in modes 2 and 3, 3 is history, and any other value opens nothing.
     */
    int position;

    /**
     * Always passes true, so every tab tap checks the bank version with the server before
     * navigating.
     */
    public void tabJump(int position, int subjectId) {

        this.position = position;
        this.mSubjectId = subjectId;
        refreshData(true);

    }

    /**
     * Subject whose bank is checked, downloaded and passed to every opened page; tabJump sets it
     * before refreshData reads it.
     */
    int mSubjectId;

    //查询题库版本信息
    public void refreshData(final boolean fromNetWork) {

        //再去请求数据。如果本地和请求的一致，就从库里取出进行显示。如果不一致，就去下载数据

        final TikuDBVersionDao vd = mDaoSession.getTikuDBVersionDao();
        // Only the first row for the subject is used; if there is none, tvCopy stays null and the
        // bank counts as absent.
        List<TikuDBVersion> list = vd.queryBuilder().where(TikuDBVersionDao.Properties.SubjectId.eq(mSubjectId)).list();
        final TikuDBVersion tvCopy = CheckUtil.isNotEmpty(list) ? list.get(0) : null;

        if (fromNetWork) {

            final Dialog iProgressDialog = activity.getIProgressDialog();

            if (!iProgressDialog.isShowing()) {
                iProgressDialog.show();
            }

            JsonObject json = BasicBean.newInstance(activity);
            json.addProperty("token",Setting.getInstance(activity).getToken());
            json.addProperty("userId",Setting.getInstance(activity).getUserId());
            json.addProperty("subjectId", mSubjectId);

            // In OkGo's REQUEST_FAILED_READ_CACHE mode, a cached response is read when the network
            // request fails.
            mNetManager.getApiData("tiku/checkTikuVersion", json, CacheMode.REQUEST_FAILED_READ_CACHE)
                    .subscribe(new YunduoProgressSubscriber<Response<String>>(activity, false) {

                        @Override
                        protected void onHandleSuccess(Response<String> stringResponse) {

                            YunduoApiResult yunduoResult = JsonUtil.json2Bean(stringResponse.body(), new TypeToken<YunduoApiResult<CheckTikuVersionBean>>() {
                            });

                            try {

                                CheckTikuVersionBean result = (CheckTikuVersionBean) yunduoResult.getData();

                                long updateTime = result.getTimestamp();

                                // With no local row, createTime stays 0 and localFile stays null,
                                // so any nonzero server timestamp forces the update prompt.
                                long createTime = 0;
                                File localFile = null;
                                if (CheckUtil.isNotEmpty(tvCopy)) {
                                    createTime = tvCopy.getCreateTime();
                                    localFile = new File(tvCopy.getPath());
                                }

                                shwoDBView();

                                // Example: stored 100 and server 120 prompts an update; both 120
                                // with the file on disk opens the page directly; both 120 with the
                                // .db file deleted still prompts.
                                if (createTime != updateTime || (CheckUtil.isNotEmpty(localFile) && !localFile.exists())) {

                                    showUpdateDialog(result);
                                } else {

                                    mDaoSession.getTikuDBVersionDao().update(tvCopy);

                                    fillData();
                                }
                            } catch (Exception e) {

                                hideDBView();
                            }
                        }

                        @Override
                        protected void onHandleError(Throwable e) {

                            // When the check fails and a bank was downloaded earlier, that local
                            // bank is used; with no local row there is nothing to open.
                            if (CheckUtil.isEmpty(tvCopy)) {

                                hideDBView();
                            } else {

                                fillData();
                            }
                        }
                    });

        } else {

            // Skips the version check and opens the page from whatever bank is already stored.
            fillData();
        }

    }

    public void shwoDBView() {
    }


    private ExamDialog mExamDialog;

    /**
     * The left button drops the update and clears the progress dialog. The right button hides both
     * buttons, resets the bar to 0 and starts the download with the same version info. The dialog
     * is cancelable, so the user can close it during the download.
     */
    public void showUpdateDialog(final CheckTikuVersionBean cvb) {

        if (mExamDialog == null) return;
        mExamDialog.setGreenTitle("发现新版本!").setContent("题库有新版本,是否更新")
                .setLeft("取消").setLeftClick(new ExamDialog.LeftClick() {
            @Override
            public void clickLeft(ExamDialog eDialog) {
                eDialog.dismiss();
                hideDBView();
            }
        }).setRight("更新").setRightClick(new ExamDialog.RightClick() {
            @Override
            public void clickRight(ExamDialog eDialog) {

                eDialog.showButton(false);
                refreshDialog(0, "下载中!", "题库正在下载中...");

                downLoadData(cvb);
            }
        });
        mExamDialog.hideProgressBar();
        mExamDialog.setCancelable(true);
        mExamDialog.clearBgClick();

        if (!mExamDialog.isShowing())
            mExamDialog.show();
    }

    public void hideDBView() {
        Dialog iProgrssDialog = activity.getIProgressDialog();
        if (iProgrssDialog.isShowing()) {
            iProgrssDialog.dismiss();
        }
    }

    /**
     * Does nothing once the dialog is closed, so download and unzip callbacks that arrive after
     * the user dismisses it change nothing.
     */
    public void refreshDialog(int progress, String title, String content) {

        if (mExamDialog != null && mExamDialog.isShowing()) {
            mExamDialog.setGreenTitle(title).setContent(content).setProgress(progress);
        }
    }

    /**
     * Opens the page only while the dialog is still showing; if the user closed it during the
     * download or unzip, the new bank is stored but no page opens.
     */
    public void progressOver() {

        if (mExamDialog != null && mExamDialog.isShowing()) {

            mExamDialog.dismiss();
            fillData();
        }
    }

    public void dialogShowButton(boolean isShow) {

        if (mExamDialog != null && mExamDialog.isShowing()) {
            mExamDialog.showButton(isShow);
        }

    }

    //下载题库
    public void downLoadData(final CheckTikuVersionBean cvb) {

        // Saves the archive in the device file directory; with a null file name, the callback
        // chooses the name.
        mNetManager.downLoadFile(cvb.getUrl(), new FileCallback(DeviceInfoManager.getInstance(activity).getFilePath(), null) {
            @Override
            public void onSuccess(Response<File> response) {

                File file = response.body();
                // A finished download is shown as 50 percent while unzipping; on success the
                // dialog closes without passing through higher values.
                refreshDialog(50, "解压中!", "题库正在解压中...");

                cvb.setLocalPath(file.getAbsolutePath());
                toUnZipTask(cvb);

            }

            @Override
            public void onError(Response<File> response) {
                // Showing the buttons again lets the right button call downLoadData once more, as
                // a retry.
                refreshDialog(0, "下载失败!", "题库下载失败,是否重试");
                dialogShowButton(true);
            }

            @Override
            public void downloadProgress(Progress progress) {

                float fraction = progress.fraction;
                // fraction runs from 0 to 1, so 0.374 becomes 37 after truncation to int.
                final int progressMax = (int) (fraction * 100);
                refreshDialog(progressMax, "下载中!", "题库正在下载中...");

                Logger.t(TAG).d(progress.currentSize + "---->" + progress.totalSize + ";" + progress.filePath);
            }
        });
    }


    private void toUnZipTask(final CheckTikuVersionBean cvb) {

        Observable.create(new ObservableOnSubscribe<String>() {

            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {

                // unZip catches IOException and returns "", which is turned into an error here so
                // that onError offers the retry instead of opening the page.
                if (unZip(cvb).isEmpty()) {
                    e.onError(new IOException("unzip failed"));
                    return;
                }
                e.onComplete();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

                unZipTaskDisposable = d;
            }

            @Override
            public void onNext(String s) {

            }

            @Override
            public void onError(Throwable e) {

                refreshDialog(0, "下载失败!", "题库下载失败,是否重试");
                dialogShowButton(true);
            }

            @Override
            public void onComplete() {

                progressOver();
            }
        });
    }


    /**
     * Extracts the archive into its own folder and records that folder's subject<id>.db as the
     * bank path, so subject 7 gives ".../subject7.db". Returns that folder with a trailing slash,
     * or an empty string on IOException.
     */
    private String unZip(CheckTikuVersionBean bean) {

        try {
            File unZipFolder = new File(bean.getLocalPath());
            String dbPath = unZipFolder.getParentFile().getAbsolutePath() + "/subject" + mSubjectId + ".db";
            Zip.upZipFile(unZipFolder, unZipFolder.getParentFile().getAbsolutePath() + "/");
            TikuDBVersionDao vd = mDaoSession.getTikuDBVersionDao();
            List<TikuDBVersion> list = vd.queryBuilder().where(TikuDBVersionDao.Properties.SubjectId.eq(mSubjectId)).list();

            // Whether it updates the existing row or inserts a new one, it stores the server
            // timestamp, so the next refreshData finds equal times and skips the prompt.
            if (CheckUtil.isNotEmpty(list)) {

                TikuDBVersion version = list.get(0);
                version.setPath(dbPath);
                version.setCreateTime(bean.getTimestamp());
                mDaoSession.getTikuDBVersionDao().update(version);
            } else {

                TikuDBVersion version = new TikuDBVersion();
                version.setPath(dbPath);
                version.setSubjectId(mSubjectId);
                version.setCreateTime(bean.getTimestamp());
                mDaoSession.getTikuDBVersionDao().insertOrReplace(version);
            }
            return unZipFolder.getParentFile().getAbsolutePath() + "/";

        } catch (IOException e) {
            Logger.t(TAG).d("unzip:" + e.getMessage());

            return "";
        }
    }


    /**
     * Every branch ends by hiding the progress dialog, including positions outside 0 to 3.
     */
    public void fillData() {

        activity.getResources();

        switch (position) {
            case 0:
                Bundle bundle = new Bundle();
                bundle.putInt("subjectId", mSubjectId);
                bundle.putString("subjectName", Setting.getInstance(activity).getSubjectNameNew());
                bundle.putInt("tikuId", getXRTikuId());
                SubjectPaperTypeBaseActivity.toTikuTypePage(mDaoSession, activity, bundle);

                break;
            case 1:

                jumpTopic(2, "错题本");
                break;
            case 2:

                jumpTopic(3, "我收藏的题");
                break;
            case 3:
                //历史记录
                toSubjectHistoryPage();
                break;

        }

        hideDBView();
    }


    /**
     * 错题本  我的收藏
     *
     * @param type would be like：
     *             name:"错题本",id:2,
     *             name:"我收藏的题",id:3
     */
    public void jumpTopic(int type, String navTitleName) {

        // MODE selects the topic page (fillData passes 2 or 3), and the title, bank id and subject
        // travel with it as extras.
        Intent intent = new Intent(activity, TopicActivity.class);
        intent.putExtra("MODE", type);
        intent.putExtra("key_title_name", navTitleName);
        intent.putExtra("key_tikuId", getXRTikuId());
        intent.putExtra("key_subjectId", mSubjectId);
        activity.startActivity(intent);
    }

    public void toSubjectHistoryPage() {
        // Passes the subject and bank id under plain keys, unlike the key_-prefixed extras that
        // jumpTopic uses.
        Intent intent = new Intent(activity, SubjectHistoryActivity.class);
        intent.putExtra("subjectId", mSubjectId);
        intent.putExtra("tikuId", getXRTikuId());
        activity.startActivity(intent);
    }

    /**
     * 获取新睿题库的tikuId，没有时返回0
     */
    public int getXRTikuId() {
        int tikuId = 0;
        // Takes the categoryId of the first row returned by loadAll, without filtering by
        // mSubjectId; an empty table gives 0.
        List<SubjectBySpecifiedBean> tList = mDaoSession.getSubjectBySpecifiedBeanDao().loadAll();
        if (CheckUtil.isNotEmpty(tList)) {

            tikuId = tList.get(0).getCategoryId();
        }
        return tikuId;
    }
}
