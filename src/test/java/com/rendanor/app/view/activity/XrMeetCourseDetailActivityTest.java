/*
 * Tests the course detail screen against a freshly started backend, with the start screen already
 * run. open() builds the screen for a course id and settles its loading requests; paths() lists
 * the requests the server recorded. tapLecture drives lecture taps through the presenter's loaded
 * catalogue. Other tests tap the directory tab's views, climbing from a shown text up to its row
 * or module header. The checks cover the gates before a lecture plays, the download play limit,
 * buying, the header, the toolbar, comments, replay downloads and the directory's module footers
 * and live launch.
 */
package com.rendanor.app.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.Ui.click;
import static support.Ui.findText;
import static support.Ui.relayout;
import static support.Ui.shown;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.aozhuo.edu.R;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.database.bean.DownLoadVideo;
import com.dravadex.yunduoketang.net.request.BasicBean;
import com.dravadex.yunduoketang.net.response.bean.VideoCourseBean;
import com.dravadex.yunduoketang.net.response.bean.YunduoLecture;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rendanor.app.view.fragment.XrMeetLiveModuleLessonFragment;
import com.rendanor.app.view.fragment.video.VideoPolyvFragment;
import com.dravadex.yunduoketang.util.Setting;
import com.flyco.tablayout.SlidingTabLayout;
import com.gensee.rtdemo.CustomLiveActivty;
import com.rendanor.app.view.activity.replayeCache.ReplayCourseDownLoadActivity;
import com.rendanor.app.view.activity.video.PolyvPlayerActivity;
import com.rendanor.app.view.activity.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

import server.BackendServer;
import server.Purchases;
import support.Backend;
import support.Ui;

/** Course detail: loading, header, toolbar, comment and the directory's live launcher. */
@RunWith(RobolectricTestRunner.class)
public class XrMeetCourseDetailActivityTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        Backend.runStartScreen();
        // Clears intents left by the start screen, so the first started screen a test reads is one
        // its own taps caused.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private XrMeetCourseDetailActivity open(long courseId) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), XrMeetCourseDetailActivity.class);
        i.putExtra("COURSE_ID", courseId);
        // The course package id is always 0 here, so each course is opened on its own.
        i.putExtra("COURSE_PKG_ID", 0);
        XrMeetCourseDetailActivity a = Robolectric.buildActivity(XrMeetCourseDetailActivity.class, i).setup().get();
        settle();
        return a;
    }

    private List<String> paths() {
        return server.received().stream().map(BackendServer.Received::path).collect(Collectors.toList());
    }

    private void settle() {
        Ui.settle(server);
    }

    /** Taps lecture id of the course's catalogue as the directory does, and lets the checks answer. */
    public static void tapLecture(BackendServer server, XrMeetCourseDetailActivity a, long id) {
        // Walks the catalogue the presenter has loaded rather than the views, and calls
        // onVideoClick with false for every lecture whose id matches. A settle follows each call,
        // so the checks the tap triggers are answered before it returns.
        for (VideoCourseBean chapter : a.getXrPresenter().getVideoListResult().getData()) {
            for (YunduoLecture lecture : chapter.getLectures()) {
                if (lecture.getId() == id) {
                    a.onVideoClick(chapter, lecture, false);
                    Ui.settle(server);
                }
            }
        }
    }

    private void tapLecture(XrMeetCourseDetailActivity a, long id) {
        tapLecture(server, a, id);
    }

    /** The directory row that shows this lesson name. */
    private static View lessonRow(View page, String name) {
        View row = findText(page, name);
        // Climbs up the parents of the shown text until it reaches the row root, so the click
        // lands on the row and not on its label.
        while (row.getId() != R.id.xr_meet_item_root) {
            row = (View) row.getParent();
        }
        return row;
    }

    private String startedScreen(XrMeetCourseDetailActivity a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        // Returns null when nothing was started, which lets a test assert that a tap opened no
        // screen.
        return next == null ? null : next.getComponent().getClassName();
    }

    /** A lecture passes login, purchase, file-kind and earlier-test checks before it plays. */
    @Test
    public void lectureChecksLoginPurchaseDocTestAndVideo() {
        XrMeetCourseDetailActivity a = open(1001L);
        // A lecture tapped while signed out opens the login screen first.
        tapLecture(a, 5001);
        assertEquals(LoginActivity.class.getName(), startedScreen(a));

        Backend.signInSeedUserWithRow();
        // Signed in but without the purchase, the tap is stopped with a toast and starts nothing.
        tapLecture(a = open(1001L), 5002);
        assertEquals("请购买后观看", ShadowToast.getTextOfLatestToast());

        Purchases.grant(server, 1, 1001);
        // Play over a non-Wi-Fi network is allowed in Setting before the file, test and video
        // lectures are tapped.
        Setting.getInstance(YunApplation.context).setUnWifiPlay(true);
        tapLecture(a = open(1001L), 5003);
        assertEquals(FileDisplayActivity.class.getName(), startedScreen(a));
        tapLecture(a, 5006);
        Intent test = shadowOf(a).getNextStartedActivity();
        // Lecture 5006 is a test, so it opens the topic screen with that lecture id as an extra.
        assertEquals(TopicActivity.class.getName(), test.getComponent().getClassName());
        assertEquals(5006L, test.getLongExtra(TopicActivity.KEY_LECTURE_ID, 0));

        // The video after the test waits for a passing result of it.
        tapLecture(a, 5004);
        assertEquals("您有未达标测验，请完成测验并达标后继续学习", ShadowToast.getTextOfLatestToast());
        // A passing result for test lecture 5006 is submitted straight to the backend with two
        // answers, as the topic screen would send it.
        JsonObject result = BasicBean.newInstance(YunApplation.context);
        result.addProperty("token", Setting.getInstance(YunApplation.context).getToken());
        result.addProperty("exerciseId", 1);
        result.addProperty("lectureId", 5006);
        result.addProperty("classTypeId", 1001);
        result.add("answers", JsonParser.parseString("[{topicId: 9001, answer: 'A'}, {topicId: 9002, answer: 'B'}]"));
        Backend.call("tiku/submitPaper", result);
        tapLecture(a, 5004);
        // Once the test has passed, the same video tap shows the video fragment in the detail
        // area.
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.detail_show_view) instanceof VideoPolyvFragment);
    }

    /** A downloaded lecture plays while the plays the course allows last, as the plays reported count them down. */
    @Test
    public void downloadedLecturePlaysUntilItsPlaysAreUsed() {
        Backend.signInSeedUserWithRow();
        Purchases.grant(server, 1, 1001);
        // A completed download row for lecture 5005 makes the tap open the local player rather
        // than stream the lecture.
        YunApplation.getMDaoSession().getDownLoadVideoDao().insert(new DownLoadVideo(null, 5005L, 1001L, 1L,
                Backend.COMPANY_ID, "blvs-5005", "2.2 写作评价", "blvs", 1, "completed", "中学语文学科知识精讲（录播）", null));
        XrMeetCourseDetailActivity a = open(1001L);
        tapLecture(a, 5005);
        assertEquals(PolyvPlayerActivity.class.getName(), startedScreen(a));
        // The first play stores a permission row with 3 plays left.
        assertEquals(3, (int) YunApplation.getMDaoSession().getDownLoadVideoPermissionDao().loadAll().get(0).getResidueDegree());

        // Three progress reports, each with its own playUUID, count those 3 plays down to none.
        for (int play = 1; play <= 3; play++) {
            JsonObject progress = BasicBean.newInstance(YunApplation.context);
            progress.addProperty("token", Setting.getInstance(YunApplation.context).getToken());
            progress.addProperty("classTypeId", 1001);
            progress.addProperty("lectureId", 5005);
            progress.addProperty("studyLength", 60);
            progress.addProperty("playUUID", play);
            Backend.call("course/submitStudyProgress", progress);
        }
        tapLecture(a, 5005);
        // With no plays left, the tap only shows a toast and opens no player.
        assertEquals("视频观看次数已用完", ShadowToast.getTextOfLatestToast());
        assertNull(startedScreen(a));
    }

    /** A free course is joined at once and then has no buy button; a paid one goes to payment. */
    @Test
    public void freeCourseJoinsAndPaidCourseGoesToPay() {
        Backend.signInSeedUserWithRow();
        XrMeetCourseDetailActivity a = open(1005L);
        TextView buy = a.findViewById(R.id.btn_bottom_buy);
        // Course 1005 is free, so its button reads 免费加入; joining places a zero-price order and
        // then hides the button.
        assertEquals("免费加入", buy.getText().toString());
        click(buy);
        settle();
        assertTrue(paths().contains("payOrder/makeOrderZero"));
        assertEquals(View.GONE, buy.getVisibility());

        a = open(1001L);
        buy = a.findViewById(R.id.btn_bottom_buy);
        assertEquals("立即购买", buy.getText().toString());
        click(buy);
        settle();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PayNewActivity.class.getName(), next.getComponent().getClassName());
        // The course id goes to the payment screen as the string 1001, not as a number.
        assertEquals("1001", next.getStringExtra("comId"));
    }

    @Test
    public void openLoadsUnboughtRecordedCourseIntoHeader() {
        XrMeetCourseDetailActivity a = open(1001L);

        assertTrue(paths().contains("course/queryCourseDetail"));
        assertTrue(paths().contains("course/queryCourseVideoListNew"));
        List<String> t = shown(a);
        assertTrue(t.toString(), t.contains("中学语文学科知识精讲（录播）"));
        assertTrue(t.toString(), t.contains("320人已抢"));
        assertTrue(t.toString(), t.contains("限时优惠"));
        // The current and original prices are shown in one text, so they are matched as a single
        // joined string.
        assertTrue(t.toString(), t.contains("￥199.00￥299.00"));
        // The right toolbar button stays hidden for an unbought recorded course.
        assertEquals(View.GONE, a.findViewById(R.id.toolbar_right).getVisibility());
    }

    @Test
    public void boughtMeetCourseLoadsMeetConfigAndStoresBookedHours() {
        Backend.signInSeedUserWithRow();
        XrMeetCourseDetailActivity a = open(1004L);

        assertTrue(paths().contains("course/queryMeetConfig"));
        assertTrue(paths().contains("course/findStuHasMeetHour"));
        // Opening a bought meet course stores the booked teacher hours in the local table.
        assertFalse(YunApplation.getMDaoSession().getTeacherHourBeanDao().loadAll().isEmpty());
        List<String> t = shown(a);
        assertTrue(t.toString(), t.stream().anyMatch(s -> s.startsWith("有效期至: ")));
        assertFalse(a.isFinishing());
    }

    @Test
    public void unknownCourseShowsServerMessageAndFinishes() {
        XrMeetCourseDetailActivity a = open(9999L);

        // For an unknown course id the screen shows the server's message as a toast and finishes.
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void backFinishes() {
        XrMeetCourseDetailActivity a = open(1001L);
        click(a.findViewById(R.id.toolbar_left));
        assertTrue(a.isFinishing());
    }

    @Test
    public void commentWithoutLoginOpensLogin() {
        XrMeetCourseDetailActivity a = open(1001L);
        click(a.findViewById(R.id.xr_tv_course_comment));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void commentOpensCourseComments() {
        Backend.signInSeedUserWithRow();
        XrMeetCourseDetailActivity a = open(1002L);
        click(a.findViewById(R.id.xr_tv_course_comment));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CourseCommentsActivity.class.getName(), next.getComponent().getClassName());
        // The comments screen receives the course id, its name and buyFlag 1 for a bought course.
        assertEquals(1002L, next.getLongExtra("classid", 0));
        assertEquals("小学综合素质直播冲刺班", next.getStringExtra("coursename"));
        assertEquals(1, next.getIntExtra("buyFlag", 0));
    }

    @Test
    public void downloadOfBoughtLiveCourseOpensReplayDownloads() {
        Backend.signInSeedUserWithRow();
        // Storage permission is granted beforehand, so the download tap goes straight on to the
        // replay download screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        XrMeetCourseDetailActivity a = open(1002L);
        assertEquals(View.VISIBLE, a.findViewById(R.id.toolbar_right).getVisibility());

        click(a.findViewById(R.id.toolbar_right));
        settle();

        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ReplayCourseDownLoadActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1002L, next.getLongExtra("courseID", 0));
        assertEquals("小学综合素质直播冲刺班", next.getStringExtra("className"));
    }

    @Test
    public void directoryLessonTapHandsEndedLessonToReplayRoom() {
        Backend.signInSeedUserWithRow();
        // Audio and camera permissions are granted so the live room can be started without a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA);
        XrMeetCourseDetailActivity a = open(1002L);
        ((SlidingTabLayout) a.findViewById(R.id.tabs)).setCurrentTab(1);
        settle();
        assertTrue(paths().contains("course/getClassModulesByClassId"));

        View page = directoryPage(a);
        assertNotNull(page);
        relayout(page);
        TextView module = findText(page, "第一周 职业理念与教育法规");
        RecyclerView rv = page.findViewById(R.id.recyclerview);
        // If the module text is missing, the message reports the adapter count, the child count
        // and the height to show how far the list got.
        assertNotNull("rv " + rv.getAdapter().getItemCount() + "/" + rv.getChildCount() + " h=" + rv.getHeight(), module);
        View header = (View) module.getParent();
        while (header.getId() != R.id.xr_rl_module_title) {
            header = (View) header.getParent();
        }
        // Before it is expanded a module shows no "load more" footer.
        assertEquals(View.GONE, ((View) header.getParent()).findViewById(R.id.tv_module_load_more).getVisibility());
        click(header);
        settle();
        relayout(page);
        assertTrue(paths().contains("course/getClassModuleLessonsBymid"));
        assertNotNull(shown(a).toString(), findText(page, "第1讲 教师职业理念"));
        // A rebind of the module list keeps the expanded module's lessons.
        rv.getAdapter().notifyDataSetChanged();
        relayout(page); // rebinds the rows
        relayout(page); // lays out their lesson lists
        assertNotNull(shown(a).toString(), findText(page, "第1讲 教师职业理念"));
        click(lessonRow(page, "第1讲 教师职业理念"));
        settle();

        assertTrue(paths().contains("course/checkLivePermission"));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertNotNull("toast: " + ShadowToast.getTextOfLatestToast(), next);
        assertEquals(CustomLiveActivty.class.getName(), next.getComponent().getClassName());
        // is_back true marks the launch as a replay of an ended lesson, with the room and key
        // taken from the lesson.
        assertTrue(next.getBooleanExtra("is_back", false));
        assertEquals("zs3001", next.getStringExtra("liveromm"));
        assertEquals("1002", next.getStringExtra("classtypeid"));
        assertEquals("zs3001-1", next.getStringExtra("k"));

        // A lesson with two recordings asks which one to open.
        click(lessonRow(page, "第1讲 答疑课"));
        settle();
        // Item 1 of the choice dialog is the second recording, whose room and key end in b and -1.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        next = shadowOf(a).getNextStartedActivity();
        assertEquals(CustomLiveActivty.class.getName(), next.getComponent().getClassName());
        assertEquals("zs3004b", next.getStringExtra("liveromm"));
        assertEquals("zs3004-1", next.getStringExtra("k"));
    }

    /** The view of the directory tab's page, or null before it is made. */
    private static View directoryPage(XrMeetCourseDetailActivity a) {
        View page = null;
        // Every fragment is checked and the last directory fragment found wins; null means the
        // tab's page has not been made yet.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof XrMeetLiveModuleLessonFragment) {
                page = f.getView();
            }
        }
        return page;
    }

    /** The directory row of this module: its header, lesson list and footer. */
    private static View moduleRow(View page, String name) {
        View header = findText(page, name);
        while (header.getId() != R.id.xr_rl_module_title) {
            header = (View) header.getParent();
        }
        // The header's parent is the whole module row, which also holds the lesson list and the
        // footer.
        return (View) header.getParent();
    }

    /** A module whose footer turned to 收起 leaves another module's 加载更多 loading that module's next page. */
    @Test
    public void moduleFootersKeepTheirOwnMode() {
        Backend.signInSeedUserWithRow();
        XrMeetCourseDetailActivity a = open(1003L);
        ((SlidingTabLayout) a.findViewById(R.id.tabs)).setCurrentTab(1);
        settle();
        View page = directoryPage(a);
        relayout(page);
        // Module B is expanded first, then module A, so both rows have their footers when A's 加载更多
        // is tapped.
        click(moduleRow(page, "集训前直播 下篇").findViewById(R.id.xr_rl_module_title));
        settle();
        relayout(page);
        click(moduleRow(page, "集训前直播 上篇").findViewById(R.id.xr_rl_module_title));
        settle();
        relayout(page);
        TextView moreA = moduleRow(page, "集训前直播 上篇").findViewById(R.id.tv_module_load_more);
        click(moreA);
        settle();
        relayout(page);
        // Loading A's last page turns its footer to 收起.
        assertEquals("收起", moreA.getText().toString());

        // Folds module A away to reach module B's footer.
        click(moduleRow(page, "集训前直播 上篇").findViewById(R.id.xr_rl_module_title));
        relayout(page);
        View rowB = moduleRow(page, "集训前直播 下篇");
        // B's footer is unaffected by A's change and still reads 加载更多.
        assertEquals("加载更多", ((TextView) rowB.findViewById(R.id.tv_module_load_more)).getText().toString());
        click(rowB.findViewById(R.id.tv_module_load_more));
        settle();
        assertTrue(server.received().stream().anyMatch(r -> r.path().equals("course/getClassModuleLessonsBymid")
                && r.body().get("moduleId").getAsInt() == 2303 && r.body().get("page").getAsInt() == 2));
        // After its second page, module B lists 11 lessons.
        assertEquals(11, ((RecyclerView) rowB.findViewById(R.id.xr_rv_list)).getAdapter().getItemCount());
    }
}
