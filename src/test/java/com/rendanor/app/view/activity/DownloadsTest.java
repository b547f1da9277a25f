/*
 * Covers the download screens against a backend server; before each test the start screen is run,
 * the seeded user is signed in and storage permission is granted. Replays are chosen in
 * ReplayCourseDownLoadActivity, which stores lessons in the LessonsBeanDao and registers them with
 * VodDownloadManager; ReplayCacheManageActivity then deletes them, either all at once or one at a
 * time. Course videos are queued through the popup on XrMeetCourseDetailActivity into the
 * DownLoadVideoDao, and MyDownloadActivityNew lists both kinds and leads to CacheManageActivity.
 * The download managers and services are static, so setUp empties them first. The last two tests
 * open a course material in FileDisplayActivity.
 */
package com.rendanor.app.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.Ui.click;
import static support.Ui.findText;
import static support.Ui.relayout;
import static support.Ui.shown;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.aozhuo.edu.R;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.database.bean.DownLoadVideo;
import com.dravadex.yunduoketang.database.bean.LessonsBean;
import com.dravadex.yunduoketang.database.bean.SysConfigService;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.service.YunduoDownloadService;
import com.dravadex.yunduoketang.util.Setting;
import com.dravadex.yunduoketang.view.dialog.MaterialDialog;
import com.dravadex.yunduoketang.view.widget.VideoDownLoadView;
import com.gensee.down.VodDownloadManager;
import com.gensee.download.VodDownLoadEntity;
import com.gensee.download.VodDownLoadStatus;
import com.google.gson.JsonObject;
import com.rendanor.app.view.activity.replayeCache.ReplayCacheManageActivity;
import com.rendanor.app.view.activity.replayeCache.ReplayCourseDownLoadActivity;
import com.rendanor.app.view.activity.replayeCache.YunduoReplayDownloadService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.BackendServer;
import support.Backend;
import support.Ui;

/** Downloads: replay chooser and cache manager, my downloads, the video download popup, a material. */
@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {

    /**
     * The Robolectric application, used to build intents, grant permissions and read the latest
     * popup window.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        Backend.runStartScreen();
        Backend.signInSeedUser();
        YunApplation.downloadHint = true;
        // Grants the storage permission up front so permission checks in the download screens
        // succeed.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A fresh process: the download managers keep nothing from an earlier test.
        for (VodDownLoadEntity e : VodDownloadManager.getIns().getDownloadList()) {
            // Deletes each entry by its download id, which leaves the manager's list empty.
            VodDownloadManager.getIns().delete(e.getDownLoadId());
        }
        // The replay service's video map and the download service are static too, so they are
        // cleared here as well.
        YunduoReplayDownloadService.getVideoMap().clear();
        YunduoDownloadService.reset();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * setClass aims the given intent at the type, so callers can pass a bare Intent with only
     * extras or reuse one another screen started; the view tree is laid out again after settling
     * so RecyclerView rows exist for findText and clicks.
     */
    private <T extends Activity> T open(Class<T> type, Intent i) {
        T a = Robolectric.buildActivity(type, i.setClass(app, type)).setup().get();
        Ui.settle(server);
        relayout(a.getWindow().getDecorView());
        return a;
    }

    /**
     * Climbs from a view up to the direct child of its RecyclerView, which is the whole row; the
     * view must sit inside a RecyclerView.
     */
    private static View row(View text) {
        while (!(text.getParent() instanceof RecyclerView)) {
            text = (View) text.getParent();
        }
        return text;
    }

    /**
     * Opens the replay chooser for course 1002 and order 90001, ticks select-all and confirms,
     * then settles; every test that needs queued replays starts here.
     */
    private ReplayCourseDownLoadActivity chooseAllReplays() {
        ReplayCourseDownLoadActivity a = open(ReplayCourseDownLoadActivity.class, new Intent()
                .putExtra("courseID", 1002L).putExtra("courseOrderId", 90001)
                .putExtra("className", "小学综合素质直播冲刺班").putExtra("classImageUrl", "cover.png"));
        click(a.findViewById(R.id.yd_dlcb_all));
        click(a.findViewById(R.id.yd_dl_confirm_dialog_configm));
        Ui.settle(server);
        return a;
    }

    /** Takes the free recorded course and starts all its videos from the detail's download popup. */
    private void queueFreeCourseVideos() {
        // Places a zero-price order for course 1005 with the signed-in token, directly through the
        // backend, before opening the detail screen.
        JsonObject order = BasicBean.newInstance(YunApplation.context);
        order.addProperty("token", Setting.getInstance(YunApplation.context).getToken());
        order.addProperty("comId", 1005);
        Backend.call("payOrder/makeOrderZero", order);
        XrMeetCourseDetailActivity a = open(XrMeetCourseDetailActivity.class,
                new Intent().putExtra("COURSE_ID", 1005L).putExtra("COURSE_PKG_ID", 0));
        click(a.findViewById(R.id.toolbar_right));
        // The download chooser is a popup window rather than a dialog, so it is read from the
        // application's latest popup and laid out before its buttons are clicked.
        View popup = shadowOf(app).getLatestPopupWindow().getContentView();
        relayout(popup);
        click(popup.findViewById(R.id.tv_download_select_all));
        click(popup.findViewById(R.id.tv_download_start));
        Ui.settle(server);
    }

    @Test
    public void replayChooserQueuesChosenLessons() {
        ReplayCourseDownLoadActivity a = chooseAllReplays();

        List<LessonsBean> queued = YunApplation.getMDaoSession().getLessonsBeanDao().loadAll();
        // Two lessons are stored in order, ids 3001 then 3004, each carrying the course name from
        // the chooser's intent.
        assertEquals(2, queued.size());
        assertEquals(3001L, (long) queued.get(0).getLessonId());
        assertEquals(3004L, (long) queued.get(1).getLessonId());
        assertEquals("小学综合素质直播冲刺班", queued.get(0).getCourseName());
        // The lessons are stored even though the toast reports the replay service as unavailable.
        assertEquals("回放下载服务不可用", ShadowToast.getTextOfLatestToast());
        relayout(a.getWindow().getDecorView());
        // The shown texts serve as the assertion message, so a failure prints what was on screen.
        assertTrue(shown(a).toString(), shown(a).contains("已暂停"));
    }

    @Test
    public void cacheManagerDeletesChosenReplays() {
        chooseAllReplays();
        ReplayCacheManageActivity a = open(ReplayCacheManageActivity.class,
                new Intent().putExtra("COURSE_ID", 1002L).putExtra("courseOrderId", 90001));
        assertTrue(shown(a).toString(), findText(a.getWindow().getDecorView(), "第1讲 教师职业理念") != null);
        // Sequence: the toolbar's right button, select-all, delete, then the confirm button of the
        // latest dialog, found by its text.
        click(a.findViewById(R.id.toolbar_right));
        click(a.findViewById(R.id.favorite_chose_all));
        click(a.findViewById(R.id.favorite_delete));
        click(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        Ui.settle(server);

        // Deleting empties both stores: the lesson rows and the Gensee download list.
        assertTrue(YunApplation.getMDaoSession().getLessonsBeanDao().loadAll().isEmpty());
        assertTrue(VodDownloadManager.getIns().getDownloadList().isEmpty());
        relayout(a.getWindow().getDecorView());
        assertTrue(shown(a).toString(), findText(a.getWindow().getDecorView(), "第1讲 教师职业理念") == null);
    }

    @Test
    public void deletingOneReplayLeavesTheOtherDownloadRunning() {
        chooseAllReplays();
        ReplayCacheManageActivity a = open(ReplayCacheManageActivity.class,
                new Intent().putExtra("COURSE_ID", 1002L).putExtra("courseOrderId", 90001));
        click(a.findViewById(R.id.toolbar_right));
        // Climbs from the lesson title to its VideoDownLoadView to reach that row's checkbox, so
        // that only lesson 3001 is ticked.
        View first = findText(a.getWindow().getDecorView(), "第1讲 教师职业理念");
        while (!(first instanceof VideoDownLoadView)) {
            first = (View) first.getParent();
        }
        click(((VideoDownLoadView) first).getVdItemCb());
        click(a.findViewById(R.id.favorite_delete));
        click(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        Ui.settle(server);

        // Downloads are looked up by nick, which holds the lesson id as text.
        assertNull(VodDownloadManager.getIns().getDownLoadIdForNick("3001"));
        // Lesson 3004's download was not stopped along with the deleted one.
        VodDownLoadEntity other = VodDownloadManager.getIns().getDownLoadIdForNick("3004");
        assertNotEquals(VodDownLoadStatus.STOP.getStatus(), other.getStatus());
    }

    @Test
    public void videoPopupQueuesCourseVideosWithTheirCourse() {
        queueFreeCourseVideos();

        assertEquals("已加入下载列表", ShadowToast.getTextOfLatestToast());
        List<DownLoadVideo> rows = YunApplation.getMDaoSession().getDownLoadVideoDao().loadAll();
        // Three videos are stored, each with the course's name and a cover address under
        // course/image.
        assertEquals(3, rows.size());
        for (DownLoadVideo v : rows) {
            assertEquals("教资备考入门指南（免费）", v.getCourseName());
            assertTrue(v.getCourseImage().contains("course/image"));
            // The Polyv and CC stand-ins cannot fetch the video.
            assertEquals("error", v.getState());
        }
        // The third stored row is the CC video.
        assertEquals("cc-5103", rows.get(2).getVid());
    }

    @Test
    public void myDownloadsShowsEachCourseAndOpensItsCacheManager() {
        queueFreeCourseVideos();
        MyDownloadActivityNew a = open(MyDownloadActivityNew.class, new Intent());

        View name = findText(a.getWindow().getDecorView(), "教资备考入门指南（免费）");
        // The cover is looked up inside the same row as the course name.
        ImageView cover = row(name).findViewById(R.id.item_course_image);
        // The course's own cover, loaded from its address, not the default picture.
        Backend.await(() -> cover.getDrawable() instanceof BitmapDrawable
                && shadowOf(cover.getDrawable()).getCreatedFromResId() == -1);
        // Tapping the row must start the cache manager for course 1005.
        click(row(name));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(1005L, next.getLongExtra("COURSE_ID", 0));

        CacheManageActivity m = open(CacheManageActivity.class, next);
        View cc = findText(m.getWindow().getDecorView(), "笔试科目与题型");
        // The CC lesson's row reports a failed download of 0B out of 0B.
        assertTrue(shown(row(cc)).toString(), shown(row(cc)).contains("下载失败:0B/0B"));
    }

    /** A recreate (rotation, process restore) rebuilds the pages; the seeded download is still listed. */
    @Test
    public void myDownloadsStillListsTheCourseAfterARecreate() {
        queueFreeCourseVideos();
        // The controller is kept so the same activity can be recreated; c.get() afterwards returns
        // the new instance.
        ActivityController<MyDownloadActivityNew> c = Robolectric.buildActivity(MyDownloadActivityNew.class,
                new Intent(app, MyDownloadActivityNew.class)).setup();
        Ui.settle(server);
        c.recreate();
        Ui.settle(server);
        MyDownloadActivityNew a = c.get();
        relayout(a.getWindow().getDecorView());

        assertTrue(shown(a).toString(), findText(a.getWindow().getDecorView(), "教资备考入门指南（免费）").isShown());
    }

    /** The same on the replay page: recreated while it is the page shown, it still lists the queued replays. */
    @Test
    public void myDownloadsReplayPageStillListsTheCourseAfterARecreate() {
        chooseAllReplays();
        ActivityController<MyDownloadActivityNew> c = Robolectric.buildActivity(MyDownloadActivityNew.class,
                new Intent(app, MyDownloadActivityNew.class)).setup();
        Ui.settle(server);
        // Switches to the replay tab before recreating, so that tab is the page shown at recreate
        // time.
        click(findText(c.get().getWindow().getDecorView(), "直播缓存"));
        c.recreate();
        Ui.settle(server);
        MyDownloadActivityNew a = c.get();
        relayout(a.getWindow().getDecorView());

        assertTrue(shown(a).toString(), findText(a.getWindow().getDecorView(), "小学综合素质直播冲刺班").isShown());
    }

    @Test
    public void materialOpensInItsOwnFormat() {
        XrMeetCourseDetailActivity a = open(XrMeetCourseDetailActivity.class,
                new Intent().putExtra("COURSE_ID", 1002L).putExtra("COURSE_PKG_ID", 0));
        // Builds the material dialog for lesson 3001 of course 1002 and shows it on the detail
        // screen's fragment manager.
        MaterialDialog dialog = MaterialDialog.newInstance("3001", 1002L);
        dialog.showDialog(a.getSupportFragmentManager());
        Ui.settle(server);
        relayout(dialog.getView());
        click(row(findText(dialog.getView(), "第1讲 教学设计模板")));
        Ui.settle(server);

        Intent next = shadowOf(a).getNextStartedActivity();
        // The .docx material is opened with the PPT/DOC type and a URL ending in its file path.
        assertEquals(FileDisplayActivity.TYPE_PPT_DOC, next.getIntExtra(FileDisplayActivity.KEY_TYPE, 0));
        assertTrue(next.getStringExtra(FileDisplayActivity.KEY_URL).endsWith("course/file/6004.docx"));
        // Opening the file screen makes it fetch the file; the test waits for the toast, then
        // confirms from the request log that the file was asked for.
        open(FileDisplayActivity.class, next);
        Backend.await(() -> "无法打开此文件，可尝试其他应用打开".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.received().stream().anyMatch(r -> r.path().equals("course/file/6004.docx")));
    }

    /** With open-with allowed, the button does nothing while no file has been downloaded. */
    @Test
    public void openWithOtherAppBeforeAnyDownloadDoesNothing() {
        // Sets the allow-third-party-open flag on the first stored config row, which is why the
        // open-with button is expected to be visible.
        SysConfigService config = YunApplation.getMDaoSession().getSysConfigServiceDao().loadAll().get(0);
        config.setAllowThirdPartyOpen(1);
        YunApplation.getMDaoSession().getSysConfigServiceDao().update(config);
        FileDisplayActivity a = open(FileDisplayActivity.class, new Intent()
                .putExtra(FileDisplayActivity.KEY_TYPE, FileDisplayActivity.TYPE_SCORM)
                .putExtra(FileDisplayActivity.KEY_URL, server.getApiRoot() + "course/file/6004.docx"));

        View openWith = a.findViewById(R.id.btn_intent);
        assertTrue(openWith.isShown());
        click(openWith);
        // The click starts no activity and leaves the screen open.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(a.isFinishing());
    }
}
