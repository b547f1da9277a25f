package com.rendanor.app.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.aozhuo.edu.R;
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

    private List<Long> requestedInviteTypes() {
        return server.received().stream().filter(r -> r.path().equals("invite/my/record"))
                .map(r -> r.body().get("inviteType").getAsLong()).collect(Collectors.toList());
    }

    @Test
    public void eachTabLoadsWhenFirstShownAndKeepsItsListAfterwards() {
        MyInviteListActivity activity = Robolectric.buildActivity(MyInviteListActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.view_pager);

        Backend.await(() -> requestedInviteTypes().size() == 1);
        assertEquals(List.of(0L), requestedInviteTypes());
        MyInviteListFragment all = (MyInviteListFragment) ((com.dravadex.yunduoketang.view.adapter.BasePagerAdapter) pager.getAdapter()).getItem(0);
        Backend.await(() -> ((RecyclerView) all.getView().findViewById(R.id.swipe_target)).getAdapter().getItemCount() == 3);
        assertEquals("代金劵：15.0", ((TextView) all.getView().findViewById(R.id.tv_voucher)).getText().toString());

        pager.setCurrentItem(2);
        Backend.await(() -> requestedInviteTypes().size() == 2);
        assertEquals(List.of(0L, 2L), requestedInviteTypes());

        pager.setCurrentItem(0);
        Backend.await(() -> true);
        assertEquals("a page shown again keeps its list", 2, requestedInviteTypes().size());
        assertTrue(all.getUserVisibleHint());
    }
}
