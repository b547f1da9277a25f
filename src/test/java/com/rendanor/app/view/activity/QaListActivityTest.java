/*
 * Exercises the Q&A list screen against a freshly started backend with the seed user signed in.
 * One test opens the list for a course and checks the request it sends and the row it shows. The
 * other finds the user's own question by long-pressing rows, confirms the delete dialog, and
 * checks that both the server and the list lose that question. The open helper builds the activity
 * from an intent and settles against the server, so every test reads views only after the first
 * load is answered.
 */
package com.rendanor.app.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aozhuo.edu.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;
import support.Backend;
import support.Ui;

/** Q&A list through QaPresenter: course list load and deleting one's own question. */
@RunWith(RobolectricTestRunner.class)
public class QaListActivityTest {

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
     * All assertions in both tests read the list after this settle, so an extra load request would
     * also have to finish within it.
     */
    private QaListActivity open(Intent i) {
        QaListActivity a = Robolectric.buildActivity(QaListActivity.class, i).setup().get();
        Ui.settle(server);
        return a;
    }

    @Test
    public void courseListSendsCourseIdsAndShowsQuestions() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), QaListActivity.class);
        // TYPE 2 together with a courseId selects the course list; the request is expected to
        // carry courseFlag 1 and the same courseId.
        i.putExtra("TYPE", 2);
        i.putExtra("courseId", 1001L);
        i.putExtra("itemOneId", 213296);
        i.putExtra("itemSecondId", 213401);
        i.putExtra("courseName", "中学语文学科知识精讲（录播）");
        QaListActivity a = open(i);

        BackendServer.Received req = server.received().stream()
                .filter(r -> r.path().equals("qa/loadQuestionList")).findFirst().get();
        assertEquals(1, req.body().get("courseFlag").getAsInt());
        assertEquals(1001L, req.body().get("courseId").getAsLong());
        // The first load asks for page 1 with a page size of 12.
        assertEquals(1, req.body().get("page").getAsInt());
        assertEquals(12, req.body().get("pageSize").getAsInt());
        assertEquals("中学语文学科知识精讲（录播）", ((TextView) a.findViewById(R.id.qa_title)).getText().toString());
        RecyclerView rv = a.findViewById(R.id.qa_recycler);
        // The course has a single seeded question, so the adapter holds exactly one row and child
        // 0 is that row.
        assertEquals(1, rv.getAdapter().getItemCount());
        TextView title = rv.getChildAt(0).findViewById(R.id.item_qa_title);
        assertEquals("阅读教学设计里的教学目标怎么写？", title.getText().toString());
    }

    @Test
    public void longPressOnOwnQuestionDeletesItAfterConfirm() {
        // Opened with no extras, so the screen falls back to its default list, which must include
        // at least one question of the signed-in user.
        QaListActivity a = open(new Intent(RuntimeEnvironment.getApplication(), QaListActivity.class));
        RecyclerView rv = a.findViewById(R.id.qa_recycler);
        int before = rv.getAdapter().getItemCount();
        Dialog dialog = null;
        String deleted = null;
        // Long-presses the visible rows in turn until one reports it handled the press. Only the
        // user's own question is expected to accept it, so the first handled press picks the row
        // to delete, and its title is remembered for the final check.
        for (int p = 0; p < rv.getChildCount() && dialog == null; p++) {
            View row = rv.getChildAt(p);
            if (row.performLongClick()) {
                deleted = ((TextView) row.findViewById(R.id.item_qa_title)).getText().toString();
                // Idling the main looper runs any work the long press queued before the latest
                // dialog is read; without it the dialog may not exist yet.
                shadowOf(Looper.getMainLooper()).idle();
                dialog = ShadowDialog.getLatestDialog();
            }
        }
        // A null dialog means no visible row accepted a long press, so the seed data has no own
        // question on screen.
        assertNotNull("no own question in the list", dialog);
        assertEquals("确定要删除该条问答吗？",
                ((TextView) dialog.findViewById(R.id.confirm_dialog_content)).getText().toString());

        // The button id confirm_dialog_configm is the confirming button of the dialog; tapping it
        // sends the delete request, which the settle lets complete.
        dialog.findViewById(R.id.confirm_dialog_configm).performClick();
        Ui.settle(server);

        assertTrue(server.received().stream().anyMatch(r -> r.path().equals("qa/deleteQuestionById")));
        // The adapter count drops by exactly one, and no visible row still shows the deleted
        // title.
        assertEquals(before - 1, rv.getAdapter().getItemCount());
        for (int p = 0; p < rv.getChildCount(); p++) {
            TextView t = rv.getChildAt(p).findViewById(R.id.item_qa_title);
            assertTrue(!deleted.equals(t.getText().toString()));
        }
    }
}
