/*
 * Opens CourseCommentsActivity for one course with a buy flag of 1 or 0, against a backend server
 * with the seeded user signed in, and checks the comment list and the toolbar's comment button. A
 * buyer's tap starts PushCommentsActivity carrying the course type id. A non-buyer's tap starts
 * nothing and shows a toast. The comments load after setup returns, so the tests wait with
 * Backend.await on the adapter, or on the server having received the comments request, before they
 * act.
 */
package com.rendanor.app.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aozhuo.edu.R;
import com.dravadex.yunduoketang.YunApplation;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;
import support.Backend;

@RunWith(RobolectricTestRunner.class)
public class CourseCommentsActivityTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        Backend.signInSeedUser();
    }


    @After
    public void tearDown() {
        server.stop();
    }

    /** Toasts of the util library carry their text in a custom view. */
    private static String toastText() {
        // A toast created with plain text is read directly.
        if (ShadowToast.getTextOfLatestToast() != null) {
            return ShadowToast.getTextOfLatestToast();
        }
        // Otherwise the text is gathered from the toast's custom view.
        return texts(ShadowToast.getLatestToast().getView());
    }

    /**
     * Depth first: a TextView returns its own text, a ViewGroup joins its children's texts in
     * child order, and any other view yields an empty string; for example, a layout holding an
     * ImageView and one TextView returns just that TextView's text.
     */
    private static String texts(android.view.View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        StringBuilder b = new StringBuilder();
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                b.append(texts(((android.view.ViewGroup) v).getChildAt(i)));
            }
        }
        return b.toString();
    }

    /**
     * Only the buy flag varies between tests; the course type id 1002 is what the buyer test
     * expects to be passed on to the editor.
     */
    private CourseCommentsActivity open(int buyFlag) {
        Intent intent = new Intent(YunApplation.context, CourseCommentsActivity.class)
                .putExtra(CourseCommentsActivity.MEET_FLAG, false)
                .putExtra(CourseCommentsActivity.COMMCLASS_TYPEID, 1002L)
                .putExtra(CourseCommentsActivity.COMMCLASS_TEACHID, 502)
                .putExtra(CourseCommentsActivity.COMMCLASS_BUYFLAG, buyFlag)
                .putExtra(CourseCommentsActivity.COMMCLASS_COURSE_NAME, "小学综合素质直播冲刺班");
        return Robolectric.buildActivity(CourseCommentsActivity.class, intent).setup().get();
    }

    /** The course's comments are listed and counted; a buyer's comment button opens the comment editor. */
    @Test
    public void listsCommentsAndLetsABuyerComment() {
        CourseCommentsActivity activity = open(1);
        RecyclerView list = activity.findViewById(R.id.commentsRecycle);
        // Waits until the adapter exists and holds both comments, because they arrive
        // asynchronously.
        Backend.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertEquals("全部评价 (2)", ((TextView) activity.findViewById(R.id.xr_tv_commons_title_num)).getText().toString());

        activity.findViewById(R.id.toolbar_right).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PushCommentsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1002L, next.getLongExtra(CourseCommentsActivity.COMMCLASS_TYPEID, -1));
    }

    /** Someone who has not bought the course is told to buy it first. */
    @Test
    public void nonBuyerCannotComment() {
        CourseCommentsActivity activity = open(0);
        // Waits until the comments request has reached the server, so the tap comes after loading
        // has started.
        Backend.await(() -> server.received().stream().anyMatch(r -> r.path().endsWith("course/getCourseComments")));

        activity.findViewById(R.id.toolbar_right).performClick();

        // A null intent shows that the tap started no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The toast can appear after the click returns, so the test waits for it before reading
        // its text.
        Backend.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("购买此课程才能评论哟~~", toastText());
    }
}
