/*
 * Opens the news list with the title extra the home page passes and checks the title and that the
 * newer headline comes before the older one. It then clicks the first row and builds the article
 * screen from the recorded intent, checking the article shows that same headline.
 */
package com.rendanor.app.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.aozhuo.edu.R;
import com.dravadex.yunduoketang.YunApplation;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import server.BackendServer;
import support.Backend;
import support.Ui;

/** The news list the home page's headline "more" opens, and an article from it. */
@RunWith(RobolectricTestRunner.class)
public class NewsActivityTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // No user is signed in for this test; only the server is started.
        server = Backend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void listsTheNewsNewestFirstAndOpensAnArticle() {
        // The title the screen shows is taken from the homeTabTitle extra, which the first
        // assertion below checks.
        Intent start = new Intent(YunApplation.context, NewsActivity.class).putExtra("homeTabTitle", "头条资讯");
        NewsActivity list = Robolectric.buildActivity(NewsActivity.class, start).setup().get();
        Ui.settle(server);
        Ui.relayout(list.getWindow().getDecorView());
        List<String> shown = Ui.shown(list);
        assertTrue(shown.contains("头条资讯"));
        // The two headlines' positions in the shown-text list give the order in which the screen
        // displays them.
        assertTrue(shown.indexOf("2027年上半年教师资格笔试报名时间公布") < shown.indexOf("三个月备考时间表"));

        ((RecyclerView) list.findViewById(R.id.swipe_target)).getChildAt(0).performClick();
        Intent article = shadowOf(list).getNextStartedActivity();
        // The article id travels as a long extra named newsId, and the first row carries 1101.
        assertEquals(1101, article.getLongExtra("newsId", 0));
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, article).setup().get();
        Ui.settle(server);
        assertTrue(Ui.shown(detail).contains("2027年上半年教师资格笔试报名时间公布"));
    }
}
