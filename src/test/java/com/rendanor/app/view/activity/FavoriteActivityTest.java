/*
 * Removes one course from the favourites list and checks the server request and the list that
 * remains. A local backend starts before each test and signs in the seed user, and it is stopped
 * afterwards. The test reads the course titles shown, long-presses the first row so the option bar
 * appears, taps delete, and then checks three things: the request the server received, the titles
 * left in the list, and that the option bar is hidden again.
 */
package com.rendanor.app.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static support.Ui.click;
import static support.Ui.relayout;
import static support.Ui.shown;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.aozhuo.edu.R;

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

@RunWith(RobolectricTestRunner.class)
public class FavoriteActivityTest {

    /**
     * setUp starts a new server for each test, and tearDown stops it so no server outlives its
     * test.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        // The favourites screen belongs to a signed-in user, so the sign-in has to happen before
        // the activity is built.
        Backend.signInSeedUser();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A long press picks a favourite course; delete removes it and the list keeps the other one. */
    @Test
    public void removesAPickedFavourite() {
        FavoriteActivity a = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        Ui.settle(server);
        View page = a.getWindow().getDecorView();
        // relayout runs after each change to the screen so the RecyclerView lays out its rows;
        // without it, shown() and findViewHolderForAdapterPosition would read rows that are
        // missing or out of date.
        relayout(page);
        RecyclerView list = a.findViewById(R.id.swipe_target);
        List<String> before = shown(list);
        assertTrue(before.toString(), before.contains("中学语文学科知识精讲（录播）"));
        assertTrue(before.contains("幼儿保教知识面授集训营"));

        // Position 0 is the row expected to go away: its course is the one that disappears, and
        // its classTypeId of 1003 is checked below.
        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        relayout(page);
        assertEquals(View.VISIBLE, a.findViewById(R.id.favorite_option_layout).getVisibility());
        click(a.findViewById(R.id.favorite_delete));
        Ui.settle(server);
        relayout(page);

        // Takes the first request whose path ends in the un-collect endpoint; get() throws if no
        // such request arrived, which fails the test.
        assertEquals(1003, server.received().stream().filter(r -> r.path().endsWith("course/unCollectionCourse"))
                .findFirst().get().body().get("classTypeId").getAsInt());
        List<String> after = shown(list);
        assertTrue(after.contains("中学语文学科知识精讲（录播）"));
        assertFalse(after.contains("幼儿保教知识面授集训营"));
        assertEquals(View.GONE, a.findViewById(R.id.favorite_option_layout).getVisibility());
    }
}
