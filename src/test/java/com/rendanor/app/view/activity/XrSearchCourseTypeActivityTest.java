/*
 * Robolectric tests for the course-type search screen, each run against a backend started in
 * setUp. The screen's effects are watched in two places: the keywords that reach an EventBus
 * subscriber, and the SearchHistory rows in the app's DAO session. Each test builds a fresh
 * activity and acts on it through the keyboard search action, a tag tap or the delete icon. It
 * then checks the stored rows, the posted keywords and whether the screen is finishing. The
 * subscriber is registered before any activity is built and unregistered in tearDown, so the
 * shared default bus does not keep this test's instance afterwards.
 */
package com.rendanor.app.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.aozhuo.edu.R;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.database.bean.SearchHistory;
import com.dravadex.yunduoketang.view.event.XCourseListChangeEvent;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import server.BackendServer;
import support.Backend;

@RunWith(RobolectricTestRunner.class)
public class XrSearchCourseTypeActivityTest {

    private BackendServer server;
    /**
     * JUnit makes a new test-class instance for every test method, so each test starts with an
     * empty posted list.
     */
    private final Keywords keywords = new Keywords();

    /**
     * Collects the keyword of each XCourseListChangeEvent posted on the default bus, in arrival
     * order. The handler is public because EventBus only calls public subscriber methods.
     */
    public static class Keywords {
        final List<String> posted = new ArrayList<>();

        @Subscribe
        public void on(XCourseListChangeEvent event) {
            posted.add(event.getKeyWord());
        }
    }

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        EventBus.getDefault().register(keywords);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(keywords);
        server.stop();
    }

    /**
     * Each child of the flow layout is taken to be a view group whose first child is the label
     * TextView. If the tag item layout changes shape, these casts throw ClassCastException.
     */
    private static String tagText(TagFlowLayout tags, int i) {
        return ((TextView) ((android.view.ViewGroup) tags.getChildAt(i)).getChildAt(0)).getText().toString();
    }

    /** A typed keyword is kept in this school's history, handed to the course list, and the screen closes. */
    @Test
    public void searchingSavesTheKeywordAndHandsItToTheCourseList() {
        XrSearchCourseTypeActivity activity = Robolectric.buildActivity(XrSearchCourseTypeActivity.class).setup().get();
        EditText search = activity.findViewById(R.id.xr_edit_search);
        search.setText("语文");
        // IME_ACTION_SEARCH stands for the keyboard's search key. The assertions below run without
        // any waiting, so saving, posting and finishing must all happen inside this call.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        List<SearchHistory> rows = YunApplation.getMDaoSession().getSearchHistoryDao().loadAll();
        assertEquals(1, rows.size());
        assertEquals("语文", rows.get(0).getName());
        // The row carries Backend.SCHOOL_ID, the same id the history filter is checked against in
        // the last two tests.
        assertEquals(Backend.SCHOOL_ID, rows.get(0).getSchoolId());
        assertEquals(List.of("语文"), keywords.posted);
        assertTrue(activity.isFinishing());
    }

    /** An empty search is refused with a hint and the screen stays. */
    @Test
    public void emptySearchIsRefused() {
        XrSearchCourseTypeActivity activity = Robolectric.buildActivity(XrSearchCourseTypeActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.xr_edit_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        // Nothing was typed, so the search field is empty when the action fires.
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertTrue(keywords.posted.isEmpty());
        assertTrue(YunApplation.getMDaoSession().getSearchHistoryDao().loadAll().isEmpty());
        assertFalse(activity.isFinishing());
    }

    /** Hot tags and this school's history are shown; tapping either searches that word. */
    @Test
    public void hotTagAndHistoryTapsSearchThatWord() {
        // One row for this school and one for school 9999; only the first may appear, which shows
        // the history list is filtered by school id.
        YunApplation.getMDaoSession().getSearchHistoryDao().insert(new SearchHistory(null, "数学", Backend.SCHOOL_ID));
        YunApplation.getMDaoSession().getSearchHistoryDao().insert(new SearchHistory(null, "别校", 9999));

        XrSearchCourseTypeActivity activity = Robolectric.buildActivity(XrSearchCourseTypeActivity.class).setup().get();
        TagFlowLayout hot = activity.findViewById(R.id.xr_hot_search_tag);
        TagFlowLayout history = activity.findViewById(R.id.xr_history_search_tag);
        // Fixed expectations for the hot-tag list the screen builds: nine tags, with "中学" first.
        assertEquals(9, hot.getChildCount());
        assertEquals("中学", tagText(hot, 0));
        assertEquals(1, history.getChildCount());
        assertEquals("数学", tagText(history, 0));

        // The tap goes through the history tag, so the keyword comes from the stored row, not from
        // the text field.
        history.getChildAt(0).performClick();
        assertEquals(List.of("数学"), keywords.posted);
        assertTrue(activity.isFinishing());

        // A second screen is needed because the first is already finishing. The subscriber stays
        // registered, so posted keeps growing: the hot tag at index 1 ("小学") follows "数学".
        XrSearchCourseTypeActivity again = Robolectric.buildActivity(XrSearchCourseTypeActivity.class).setup().get();
        ((TagFlowLayout) again.findViewById(R.id.xr_hot_search_tag)).getChildAt(1).performClick();
        assertEquals(List.of("数学", "小学"), keywords.posted);
    }

    /** The delete icon empties this school's history; another school's history stays. */
    @Test
    public void deleteIconClearsHistory() {
        YunApplation.getMDaoSession().getSearchHistoryDao().insert(new SearchHistory(null, "数学", Backend.SCHOOL_ID));
        YunApplation.getMDaoSession().getSearchHistoryDao().insert(new SearchHistory(null, "别校", 9999));
        XrSearchCourseTypeActivity activity = Robolectric.buildActivity(XrSearchCourseTypeActivity.class).setup().get();

        // Both rows were inserted before setup, so the screen starts out showing "数学" only.
        activity.findViewById(R.id.xr_image_delete).performClick();

        List<SearchHistory> rows = YunApplation.getMDaoSession().getSearchHistoryDao().loadAll();
        assertEquals(1, rows.size());
        assertEquals("别校", rows.get(0).getName());
        // The displayed history tags are also emptied, not just the database rows.
        assertEquals(0, ((TagFlowLayout) activity.findViewById(R.id.xr_history_search_tag)).getChildCount());
    }
}
