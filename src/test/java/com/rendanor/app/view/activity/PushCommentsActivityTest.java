/*
 * Opens the comment screen for course 1002 and taps a star in each of its three rating rows. It
 * then submits twice: first with blank text, which shows a toast and sends nothing, and then with
 * real text. The second time it checks the body the server received and that the screen closes.
 * sent searches the server's received requests for the comment path.
 */
package com.rendanor.app.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static support.Ui.click;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.aozhuo.edu.R;
import com.dravadex.yunduoketang.YunApplation;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;
import support.Backend;
import support.Ui;

@RunWith(RobolectricTestRunner.class)
public class PushCommentsActivityTest {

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

    /**
     * endsWith matches the comment path whatever prefix the request path carries.
     */
    private boolean sent() {
        return server.received().stream().anyMatch(r -> r.path().endsWith("course/addOrUpadteCourseComment"));
    }

    /** A buyer rates each dimension and writes a comment; a blank text is refused first. */
    @Test
    public void writesACommentAfterRefusingABlankOne() {
        Intent i = new Intent(YunApplation.context, PushCommentsActivity.class)
                .putExtra(CourseCommentsActivity.COMMCLASS_TYPEID, 1002L)
                .putExtra(CourseCommentsActivity.MEET_FLAG, false);
        PushCommentsActivity a = Robolectric.buildActivity(PushCommentsActivity.class, i).setup().get();
        Ui.settle(server);
        ViewGroup dimensions = a.findViewById(R.id.ll_push_comment_dimension);
        // Three rating dimensions are expected, and the loop below relies on that count.
        assertEquals(3, dimensions.getChildCount());
        for (int d = 0; d < 3; d++) {
            // Each dimension row holds its stars as its second child.
            ViewGroup stars = (ViewGroup) ((ViewGroup) dimensions.getChildAt(d)).getChildAt(1);
            // Star index 3 + d / 2 uses integer division, giving indexes 3, 3 and 4 for d = 0, 1,
            // 2.
            click(stars.getChildAt(3 + d / 2));
        }
        EditText text = a.findViewById(R.id.et_push_comment);
        // Three spaces count as blank: the screen refuses them with a toast before sending
        // anything.
        text.setText("   ");
        click(a.findViewById(R.id.toolbar_right));
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        assertFalse(sent());

        text.setText("法规部分讲得很透彻");
        click(a.findViewById(R.id.toolbar_right));
        Ui.settle(server);
        JsonObject body = server.received().stream().filter(r -> r.path().endsWith("course/addOrUpadteCourseComment"))
                .findFirst().get().body();
        assertEquals("法规部分讲得很透彻", body.get("comment").getAsString());
        // Stars at indexes 3, 3 and 4 mean ratings 4, 4 and 5; their sum is 13, and 13 / 3 is sent
        // as the integer 4.
        assertEquals(4, body.get("avgscore").getAsInt());
        // The screen finishes after the comment has been sent.
        assertTrue(a.isFinishing());
    }
}
