/*
 * Drives the question detail screen against a freshly started backend with the seed user signed
 * in. The test opens a question from intent extras and checks its title and answer count. It then
 * follows the reply button into the reply screen, submits an answer and hands the reply screen's
 * result back by hand. Finally it checks that the list and the info line now count one more
 * answer.
 */
package com.rendanor.app.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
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
import org.robolectric.shadows.ShadowActivity;

import server.BackendServer;
import support.Backend;
import support.Ui;

/** A question with its answers, and answering it. */
@RunWith(RobolectricTestRunner.class)
public class QaDetailActivityTest {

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

    @Test
    public void showsTheQuestionAndAnAnswerJoinsIt() {
        // As the Q&A list opens a course question of someone else.
        Intent i = new Intent(YunApplation.context, QaDetailActivity.class).putExtra("TYPE", 2)
                .putExtra("CanDel", false).putExtra("ID", 1).putExtra("IsCorP", "0").putExtra("AnsAuth", "1");
        // setup() takes the activity through create, start and resume; the settle that follows
        // comes before any view is read, since the title and answers come from the server.
        QaDetailActivity a = Robolectric.buildActivity(QaDetailActivity.class, i).setup().get();
        Ui.settle(server);
        assertEquals("阅读教学设计里的教学目标怎么写？", ((TextView) a.findViewById(R.id.qa_detail_title)).getText().toString());
        RecyclerView answers = a.findViewById(R.id.qa_detail_answers);
        assertEquals(2, answers.getAdapter().getItemCount() - 1); // after the question's head

        Ui.click(a.findViewById(R.id.qa_detail_reply));
        // The reply screen is started for a result, so its intent is kept. It is used twice: once
        // to build the reply screen and once to hand the result back to the detail screen.
        ShadowActivity.IntentForResult reply = shadowOf(a).getNextStartedActivityForResult();
        QaReplyActivity r = Robolectric.buildActivity(QaReplyActivity.class, reply.intent).setup().get();
        ((EditText) r.findViewById(R.id.qa_reply_content)).setText("目标要写成学生能做到的事。");
        Ui.click(r.findViewById(R.id.qa_reply_submit));
        Ui.settle(server);
        assertEquals(Activity.RESULT_OK, shadowOf(r).getResultCode());
        // Takes the first addAnswer request the server recorded and checks that it targets
        // question 1, the same ID put into the opening intent.
        assertEquals(1, server.received().stream().filter(q -> q.path().equals("qa/addAnswer"))
                .findFirst().get().body().get("questionId").getAsInt());

        // Robolectric does not deliver the reply screen's result on its own, so RESULT_OK is
        // passed back by hand. The settle after it lets the detail screen's refreshed data arrive.
        shadowOf(a).receiveResult(reply.intent, Activity.RESULT_OK, null);
        Ui.settle(server);
        // The two seeded answers plus the one just posted give 3 rows after the head row; the info
        // line shows the same count, 3个回答.
        assertEquals(3, answers.getAdapter().getItemCount() - 1);
        assertEquals("李明  2026-12-02 20:15:00  3个回答", ((TextView) a.findViewById(R.id.qa_detail_info)).getText().toString());
    }
}
