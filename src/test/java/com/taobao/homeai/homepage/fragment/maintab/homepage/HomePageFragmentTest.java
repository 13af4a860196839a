package com.taobao.homeai.homepage.fragment.maintab.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.homeai.R;
import com.taobao.homeai.activity.FragmentContainerActivity;
import com.taobao.homeai.homepage.fragment.maintab.follow.FollowFragment;
import com.taobao.homeai.view.widgets.TPRecyclerView;
import com.taobao.router.core.FragmentRouter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.media.HomeRouteMapping;

@RunWith(RobolectricTestRunner.class)
public class HomePageFragmentTest {

    @Before
    public void setUp() {
        FragmentRouter.registerRoutes(new HomeRouteMapping());
    }

    private static FragmentContainerActivity open(String url) {
        FragmentContainerActivity activity = Robolectric.buildActivity(FragmentContainerActivity.class,
                new Intent().putExtra("target", url)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void theHomeTabShowsItsTitleBarAndItsFeed() {
        FragmentContainerActivity activity = open("ihome://m.ihome.com/home");
        HomePageFragment home = activity.findFragment(HomePageFragment.class);
        View root = home.getView();

        assertEquals(View.VISIBLE, root.findViewById(R.id.iv_search).getVisibility());
        // the square feed's list sits in the pull-to-refresh layout's container
        ViewGroup container = root.findViewById(R.id.container);
        TPRecyclerView list = container.findViewById(R.id.recycler_view);
        assertNotNull(list);
        assertTrue(list.getAdapter() != null);
        // shown, it asked for its first page; no server answers here, so its error view shows
        assertEquals(View.VISIBLE, container.findViewById(R.id.error_view).getVisibility());
    }

    @Test
    public void theFollowTabShowsItsFeed() {
        FragmentContainerActivity activity = open("ihome://m.ihome.com/glab/follow");
        FollowFragment follow = activity.findFragment(FollowFragment.class);

        ViewGroup container = follow.getView().findViewById(R.id.container);
        assertNotNull(container.findViewById(R.id.recycler_view));
    }
}
