/*
 * Checks the my-answers tab of the Q&A screen: the count in its title, the list of answered
 * questions, opening one of them, and paging after a failed load. openMyAnswers and the first test
 * follow the same steps: settle, click the tab, settle, lay out, then fetch the fragment from its
 * container. pullUp fakes a finger drag that asks for the next page. The second test stops the
 * server for one pull and starts a new one for the next, then checks which pages the new server
 * was asked for.
 */
package com.rendanor.app.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aozhuo.edu.R;
import com.rendanor.app.view.fragment.MyAnswerFragment;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;
import support.Backend;
import support.Ui;

/** My answers, the questions I answered, latest first, each opening its question. */
@RunWith(RobolectricTestRunner.class)
public class MyQaActivityTest {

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
     * Settling both before and after the tab click lets requests from the activity and from the
     * fragment it shows finish before the fragment is returned.
     */
    private MyAnswerFragment openMyAnswers(MyQaActivity a) {
        Ui.settle(server);
        Ui.click(a.findViewById(R.id.tv_tab_my_answer));
        Ui.settle(server);
        Ui.relayout(a.getWindow().getDecorView());
        // The fragment is looked up by its container id, so the cast fails if another fragment
        // type sits in fl_my_answer.
        return (MyAnswerFragment) a.getSupportFragmentManager().findFragmentById(R.id.fl_my_answer);
    }

    /** Drags the list up as a finger would, which asks for the next page. */
    private static void pullUp(View layout) {
        // The drag starts at the centre of the layout so that every event lands inside it.
        float x = layout.getWidth() / 2f;
        float y = layout.getHeight() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // Two move events carry the finger 50 and then 400 pixels above the start, enough travel
        // for the layout to see an upward pull.
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x, y - 50, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, x, y - 400, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, x, y - 400, 0));
        // Idling the main looper runs whatever the gesture posted, such as the load-more request.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void myAnswersListTheQuestionsAndOpenOne() {
        MyQaActivity a = Robolectric.buildActivity(MyQaActivity.class).setup().get();
        Ui.settle(server);
        TextView tab = a.findViewById(R.id.tv_tab_my_answer);
        // The tab title carries the number of answers, 2 here, which matches the list size checked
        // below.
        assertEquals("我的回答(2)", tab.getText().toString());
        Ui.click(tab);
        Ui.settle(server);
        Ui.relayout(a.getWindow().getDecorView());

        MyAnswerFragment answers = (MyAnswerFragment) a.getSupportFragmentManager().findFragmentById(R.id.fl_my_answer);
        RecyclerView list = answers.getView().findViewById(R.id.swipe_target);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("教资笔试一般在什么时候报名？",
                ((TextView) list.getChildAt(0).findViewById(R.id.tv_answer_question)).getText().toString());

        // Clicking the first row should start QaDetailActivity with the question id under the ID
        // extra; 0 would mean the extra was missing.
        Ui.click(list.getChildAt(0));
        Ui.settle(server);
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(QaDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(3, detail.getIntExtra("ID", 0));
    }

    @Test
    public void aFailedLoadMoreAsksForTheSamePageAgain() throws Exception {
        MyQaActivity a = Robolectric.buildActivity(MyQaActivity.class).setup().get();
        View layout = openMyAnswers(a).getView().findViewById(R.id.swipeToLoadLayout);

        // With the server stopped, the load-more request made by this pull fails.
        server.stop();
        pullUp(layout);
        Ui.settle(server);
        // A new server is started and the user signed in again, and received below is read from
        // this new server, after the failed pull.
        server = Backend.start();
        Backend.signInSeedUser();
        pullUp(layout);
        Ui.settle(server);

        List<Integer> pages = server.received().stream().filter(r -> r.path().equals("qa/findMyAnswers"))
                .map(r -> r.body().get("page").getAsInt()).collect(Collectors.toList());
        // Only page 2 is expected: the failed pull asked for page 2, and the retry asks for the
        // same page rather than moving on to 3.
        assertEquals(List.of(2), pages);
    }
}
