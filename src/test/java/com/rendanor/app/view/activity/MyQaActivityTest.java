package com.rendanor.app.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aozhuo.edu.R;
import com.rendanor.app.view.fragment.MyAnswerFragment;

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

    @Test
    public void myAnswersListTheQuestionsAndOpenOne() {
        MyQaActivity a = Robolectric.buildActivity(MyQaActivity.class).setup().get();
        Ui.settle(server);
        TextView tab = a.findViewById(R.id.tv_tab_my_answer);
        assertEquals("我的回答(2)", tab.getText().toString());
        Ui.click(tab);
        Ui.settle(server);
        Ui.relayout(a.getWindow().getDecorView());

        MyAnswerFragment answers = (MyAnswerFragment) a.getSupportFragmentManager().findFragmentById(R.id.fl_my_answer);
        RecyclerView list = answers.getView().findViewById(R.id.swipe_target);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("教资笔试一般在什么时候报名？",
                ((TextView) list.getChildAt(0).findViewById(R.id.tv_answer_question)).getText().toString());

        Ui.click(list.getChildAt(0));
        Ui.settle(server);
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(QaDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(3, detail.getIntExtra("ID", 0));
    }
}
