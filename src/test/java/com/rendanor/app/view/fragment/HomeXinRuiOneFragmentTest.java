/*
 * Runs the start screen, signs in the seed user, stores subject 1 in Setting, and builds
 * MainActivity so the home tab loads. The tests then read three things: requests to
 * company/indexNew, text on the laid-out page, and intents started from main. page relayouts the
 * decor view so RecyclerView and ViewPager children exist before they are read. homeSubjects maps
 * each company/indexNew request to its subjectId, or 0 when the body has none, so reloads and
 * their subjects can be asserted in order. nextStarted consumes the next started intent and names
 * it by class, or by action and data for an intent with no component. The bank tests go through
 * downloadTheBank, which taps the first tile and accepts the update dialog.
 */
package com.rendanor.app.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.aozhuo.edu.R;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.data.DeviceInfoManager;
import com.dravadex.yunduoketang.database.bean.TikuDBVersion;
import com.dravadex.yunduoketang.util.Setting;
import com.dravadex.yunduoketang.view.event.HomeSubjectChangEvent;
import com.rendanor.app.view.activity.MainActivity;
import com.rendanor.app.view.activity.NewsActivity;
import com.rendanor.app.view.activity.NewsDetailActivity;
import com.rendanor.app.view.activity.SubjectPaperTypeBaseActivity;
import com.rendanor.app.view.activity.XrMeetCourseDetailActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;
import java.util.stream.Collectors;

import server.BackendServer;
import support.Backend;
import support.Ui;

/** The home tab (the school's home style 0): the page for the chosen subject, its taps and the question-bank tiles. */
@RunWith(RobolectricTestRunner.class)
public class HomeXinRuiOneFragmentTest {

    private BackendServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        Backend.runStartScreen();
        Backend.signInSeedUserWithRow();
        // The subject is stored before MainActivity is built, so the first company/indexNew
        // request carries subjectId 1, as the first test asserts.
        Setting.getInstance(YunApplation.context).setSubjectId(1);
        Setting.getInstance(YunApplation.context).setSubjectNameNew("会计基础");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Ui.settle(server);
        // Called for its relayout only, so every test starts with the home page already laid out;
        // the returned view is not used here.
        page();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private View page() {
        View decor = main.getWindow().getDecorView();
        Ui.relayout(decor);
        return decor;
    }

    private List<Integer> homeSubjects() {
        return server.received().stream().filter(r -> r.path().equals("company/indexNew"))
                .map(r -> r.body().has("subjectId") ? r.body().get("subjectId").getAsInt() : 0).collect(Collectors.toList());
    }

    private String nextStarted() {
        Intent next = shadowOf(main).getNextStartedActivity();
        // An explicit intent yields its class name. An implicit one, such as the banner link,
        // yields action and data joined by a space, for example android.intent.action.VIEW
        // followed by the https link.
        return next.getComponent() == null ? next.getAction() + " " + next.getDataString() : next.getComponent().getClassName();
    }

    private void selectTab(int index) {
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.tab_bottom)).getChildAt(0)).getChildAt(index).performClick();
        Ui.settle(server);
    }

    /** The page of the chosen subject shows banners, headlines and recommended courses; a subject change and a pull reload it. */
    @Test
    public void showsTheSubjectsPageAndReloads() {
        // Exactly one home request has been made so far, and it asked for subject 1.
        assertEquals(List.of(1), homeSubjects());
        List<String> shown = Ui.shown(page());
        assertTrue(shown.contains("2027年上半年教师资格笔试报名时间公布"));
        assertTrue(shown.contains("推荐课程"));
        assertTrue(shown.contains("[icon] 中学语文学科知识精讲（录播）"));

        EventBus.getDefault().post(new HomeSubjectChangEvent(2));
        selectTab(1);
        selectTab(0); // the change reloads when the page shows again
        // The reload carries subject 2, the value from the event, so the list grows from [1] to
        // [1, 2].
        assertEquals(List.of(1, 2), homeSubjects());
        ((SmartRefreshLayout) main.findViewById(R.id.xr_swipeToLoadLayout)).autoRefresh();
        Ui.settle(server);
        // The pull-to-refresh repeats the current subject, giving [1, 2, 2].
        assertEquals(List.of(1, 2, 2), homeSubjects());
    }

    /** The dialog showing this text, or null. */
    private static Dialog showing(String text) {
        // getShownDialogs can include dialogs that were shown and later dismissed, so the
        // isShowing filter keeps only the ones still up. The text match then picks the wanted
        // dialog, and the method returns null if none matches.
        return ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.isShowing() && Ui.findText(d.getWindow().getDecorView(), text) != null).findFirst().orElse(null);
    }

    /** Taps the free-bank tile and accepts the offered update of the subject's package. */
    private void downloadTheBank() {
        ((RecyclerView) page().findViewById(R.id.rv_table)).getChildAt(0).performClick();
        Ui.settle(server);
        // showing returns null if the update dialog never appeared, so this line then fails with a
        // NullPointerException rather than a clear assertion.
        Ui.click(Ui.findText(showing("题库有新版本,是否更新").getWindow().getDecorView(), "更新"));
    }

    /** Banner, headline, headline "more" and recommended course each open their page. */
    @Test
    public void tapsOpenTheirPages() {
        View page = page();
        // The banner's first child is its ViewPager, and child 0 of that is the first laid-out
        // banner page.
        ViewPager banner = (ViewPager) ((ViewGroup) page.findViewById(R.id.banner)).getChildAt(0);
        banner.getChildAt(0).performClick();
        assertEquals(Intent.ACTION_VIEW + " https://school.example/activity/spring", nextStarted());

        ((RecyclerView) page.findViewById(R.id.info_recycle_list)).getChildAt(0).performClick();
        // peek leaves the intent in the queue for nextStarted to consume on the next line, so the
        // extras checked afterwards belong to the same intent.
        Intent news = shadowOf(main).peekNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), nextStarted());
        assertEquals(1101, news.getLongExtra("newsId", 0));

        page.findViewById(R.id.info_on_click_view).performClick();
        Intent more = shadowOf(main).peekNextStartedActivity();
        assertEquals(NewsActivity.class.getName(), nextStarted());
        assertEquals("头条资讯", more.getStringExtra("homeTabTitle"));

        View course = Ui.findText(page, "[icon] 中学语文学科知识精讲（录播）");
        // Climbs from the matched text view to the row that is a direct child of the
        // recommended-course list, so the click goes to the whole item view.
        while (course.getParent() != page.findViewById(R.id.xr_rv_recommended_course)) {
            course = (View) course.getParent();
        }
        course.performClick();
        assertEquals(XrMeetCourseDetailActivity.class.getName(), nextStarted());
    }

    /** The free-bank tile fetches the subject's package once, records subject1.db and opens the type page on it. */
    @Test
    public void bankTileInstallsThePackageAndOpensTheTypePage() {
        downloadTheBank();
        // Installing the package and starting the type page happen asynchronously, so the test
        // waits for an intent to appear.
        Backend.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent typePage = shadowOf(main).getNextStartedActivity();
        assertEquals(SubjectPaperTypeBaseActivity.class.getName(), typePage.getComponent().getClassName());
        TikuDBVersion recorded = YunApplation.getMDaoSession().getTikuDBVersionDao().loadAll().get(0);
        // The path must name subject1.db and be a regular file. In the failure test below, a
        // directory at the same name is what breaks the unpack.
        assertTrue(recorded.getPath().endsWith("/subject1.db") && new File(recorded.getPath()).isFile());

        SubjectPaperTypeBaseActivity types = Robolectric.buildActivity(SubjectPaperTypeBaseActivity.class, typePage).setup().get();
        Ui.settle(server);
        Ui.relayout(types.getWindow().getDecorView());
        assertTrue(Ui.shown(types).contains("第一章 总论"));
        // Exactly one package download across the tile tap and the opening of the type page, so
        // the type page reuses the installed package.
        assertEquals(1, server.received().stream().filter(r -> r.path().equals("tiku/downloadPackage")).count());
    }

    /** A folder where subject1.db is unpacked makes the unpacking fail: the retry shows, not the type page. */
    @Test
    public void aFailedUnpackOffersTheRetry() {
        // mkdirs returning true shows the directory did not exist before. With a directory at that
        // name, writing the unpacked file there fails.
        assertTrue(new File(DeviceInfoManager.getInstance(YunApplation.context).getFilePath(), "subject1.db").mkdirs());

        downloadTheBank();
        // Waits for either outcome, so the assertions below, not the wait, decide which one
        // happened.
        Backend.await(() -> shadowOf(main).peekNextStartedActivity() != null || showing("题库下载失败,是否重试") != null);

        assertNotNull(showing("题库下载失败,是否重试"));
        // No type page may have been started after the failed unpack.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
