/*
 * Checks that the invite records screen requests each tab's list from the backend only when that
 * tab is first shown, and that picking another invite kind from the title popup rebuilds the pages
 * so they load that kind. Each test starts a local backend and signs in the seed user in setUp,
 * and stops the server in tearDown. requestedInviteTypes reads back the inviteType of every
 * "invite/my/record" request the server logged, in arrival order, so the tests can compare whole
 * request sequences and spot repeats.
 */
package com.rendanor.app.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.aozhuo.edu.R;
import com.dravadex.yunduoketang.YunApplation;
import com.dravadex.yunduoketang.database.bean.InviteConfigBean;
import com.rendanor.app.view.activity.MyInviteListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.stream.Collectors;

import server.BackendServer;
import support.Backend;
import support.Ui;

/**
 * The invite records screen: a tab per invite type, each a BaseFragment that loads its list the
 * first time it becomes visible.
 */
@RunWith(RobolectricTestRunner.class)
public class MyInviteListFragmentTest {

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
     * Repeated loads of one type stay as repeated entries, so the list's size counts requests
     * rather than distinct types.
     */
    private List<Long> requestedInviteTypes() {
        return server.received().stream().filter(r -> r.path().equals("invite/my/record"))
                .map(r -> r.body().get("inviteType").getAsLong()).collect(Collectors.toList());
    }

    @Test
    public void eachTabLoadsWhenFirstShownAndKeepsItsListAfterwards() {
        MyInviteListActivity activity = Robolectric.buildActivity(MyInviteListActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.view_pager);

        // The first tab loads right after setup, so exactly one request, with type 0, is expected
        // before anything is switched.
        Backend.await(() -> requestedInviteTypes().size() == 1);
        assertEquals(List.of(0L), requestedInviteTypes());
        // Page 0 is taken from the pager's adapter so its own view can be inspected later; the
        // cast expects a BasePagerAdapter.
        MyInviteListFragment all = (MyInviteListFragment) ((com.dravadex.yunduoketang.view.adapter.BasePagerAdapter) pager.getAdapter()).getItem(0);
        // Waits until the three seeded records for type 0 are in the list before the voucher text
        // is read.
        Backend.await(() -> ((RecyclerView) all.getView().findViewById(R.id.swipe_target)).getAdapter().getItemCount() == 3);
        assertEquals("代金劵：15.0", ((TextView) all.getView().findViewById(R.id.tv_voucher)).getText().toString());

        // Jumping straight to page 2 makes it visible for the first time and so triggers a second
        // request, with type 2; page 1 is passed over and adds none, hence the expected 0 then 2.
        pager.setCurrentItem(2);
        Backend.await(() -> requestedInviteTypes().size() == 2);
        assertEquals(List.of(0L, 2L), requestedInviteTypes());

        // Returning to page 0 must not fetch again: the count stays at two while the page still
        // reports itself visible.
        pager.setCurrentItem(0);
        Backend.await(() -> true);
        assertEquals("a page shown again keeps its list", 2, requestedInviteTypes().size());
        assertTrue(all.getUserVisibleHint());
    }

    @Test
    public void switchingTheInviteTypeShowsNewPagesThatLoadThatType() {
        // Seeds an invite config row before the activity is built, so it is already present when
        // the screen is created.
        YunApplation.getMDaoSession().getInviteConfigBeanDao().insertOrReplace(new InviteConfigBean(1L, 1, 1));
        MyInviteListActivity activity = Robolectric.buildActivity(MyInviteListActivity.class).setup().get();
        Backend.await(() -> requestedInviteTypes().size() == 1);
        // Tapping the title opens a popup, and the option is then found by its text inside the
        // latest popup window's content.
        Ui.click(activity.findViewById(R.id.title));
        Ui.click(Ui.findText(org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "下级邀请"));

        // The switch shows on the server as a record request that carries inviteUserType 2.
        Backend.await(() -> server.received().stream().anyMatch(r -> r.path().equals("invite/my/record")
                && r.body().get("inviteUserType").getAsInt() == 2));
        ViewPager pager = activity.findViewById(R.id.view_pager);
        MyInviteListFragment all = (MyInviteListFragment) ((com.dravadex.yunduoketang.view.adapter.BasePagerAdapter) pager.getAdapter()).getItem(0);
        // The pages are replaced after the switch, so page 0 is looked up again and its view may
        // not exist yet; the null check holds the wait until the view exists and shows one record.
        Backend.await(() -> all.getView() != null && ((RecyclerView) all.getView().findViewById(R.id.swipe_target)).getAdapter().getItemCount() == 1);
        assertEquals("下级邀请", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        // The voucher value for the new kind must appear somewhere in the pager's shown text.
        assertTrue(Ui.shown(pager).contains("代金劵：5.0"));
    }
}
