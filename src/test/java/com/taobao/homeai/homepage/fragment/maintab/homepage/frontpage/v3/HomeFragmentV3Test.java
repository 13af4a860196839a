package com.taobao.homeai.homepage.fragment.maintab.homepage.frontpage.v3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.taobao.android.cmykit.liquid.network.IHomeTacRequest;
import com.taobao.android.cmykit.liquid.network.MtopRequester;
import com.taobao.android.cmykit.liquid.network.NetStrategy;
import com.taobao.homeai.R;
import com.taobao.homeai.homepage.fragment.maintab.homepage.main.HomeTabConfig;
import com.taobao.homeai.homepage.view.AdaptiveTabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.HashMap;

import app.media.StateHub;
import me.yokeyword.fragmentation.SupportActivity;

/** The older v3 home page (its home route is the built HomePageFragment's: shown in a plain screen opened by a home link). */
@RunWith(RobolectricTestRunner.class)
// own sandbox (the feed store listed too): MyhomeLiquidFeedsFragmentTest shadows the same gateway with another class
@Config(shadows = HomeFragmentV3Test.FeedGateway.class,
        instrumentedPackages = {"com.taobao.android.cmykit.liquid.network",
                "com.taobao.homeai.homepage.fragment.maintab.homepage.frontpage.v3.FeedsDataManager"})
public class HomeFragmentV3Test {

    static int recommendAsked;

    /** The TAC gateway: the recommend feed (2018112900) answers two posts and no next page; other calls stay pending. */
    @Implements(MtopRequester.class)
    public static class FeedGateway {
        @RealObject
        private MtopRequester requester;

        @Implementation
        protected void sendWithStrategy(HashMap data, NetStrategy strategy, String requestFlagValue) {
            if (!"2018112900".equals(requester.msCode)) {
                return;
            }
            recommendAsked++;
            requester.listener.onRequestSuccess(new IHomeTacRequest(requester.msCode, "1.0", false),
                    "{\"data\":[{\"name\":\"oneColumn\",\"identify\":\"posts\",\"componentInfo\":[{\"name\":\"DefaultFeedsBottomView\",\"type\":\"Native\",\"version\":\"1\"}],"
                            + "\"items\":[{\"componentName\":\"DefaultFeedsBottomView\",\"id\":\"a\",\"postId\":\"1\"},"
                            + "{\"componentName\":\"DefaultFeedsBottomView\",\"id\":\"b\",\"postId\":\"2\"}]}],"
                            + "\"page\":{\"hasNextPage\":false}}", false);
        }
    }

    private String savedConfig;
    private ActivityController<SupportActivity> controller;

    @Before
    public void v3TabConfig() {
        // the v3 page's tab config: the recommend and follow tabs by the tags it builds its feeds for
        savedConfig = HomeTabConfig.defaultConfig;
        HomeTabConfig.setDefaultConfig("{\"tabs\":[{\"tabName\":\"推荐\",\"selected\":\"true\",\"textSize\":16,\"tabTag\":\"recommendtab\",\"enable\":\"true\"},"
                + "{\"tabName\":\"关注\",\"selected\":\"false\",\"textSize\":16,\"tabTag\":\"followtab\",\"enable\":\"true\"}],\"logoUrl\":\"\"}");
        recommendAsked = 0;
        FeedsDataManager.getInstance().reset();
    }

    @After
    public void close() {
        HomeTabConfig.setDefaultConfig(savedConfig);
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** A paused choreographer holds posted work behind the next frame: move the clock past one. */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private HomeFragmentV3 open(String link) {
        // the feeds' loading animations loop; frames come only when the test moves the clock
        ShadowChoreographer.setPaused(true);
        controller = Robolectric.buildActivity(SupportActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup();
        HomeFragmentV3 page = new HomeFragmentV3();
        controller.get().loadRootFragment(android.R.id.content, page);
        settle();
        return page;
    }

    private static Object field(Object owner, String name) {
        try {
            java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void theHomeLinkShowsTheRecommendAndFollowTabsWithTheRecommendFeed() {
        HomeFragmentV3 page = open("ihome://m.ihome.com/home");

        AdaptiveTabLayout tabs = page.getView().findViewById(R.id.tabLayout);
        ViewPager pager = page.getView().findViewById(R.id.contentViewPager);
        assertEquals(2, tabs.getTabCount());
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("recommendtab", tabs.getTabAt(0).getTag());
        assertEquals("followtab", tabs.getTabAt(1).getTag());
        assertEquals(0, tabs.getSelectedTabPosition());
        // the recommend feed asked once as it was built, and shows the reply's posts
        assertEquals(1, recommendAsked);
        RecyclerView list = ((HomeRecommendView) field(page, "mRecommendFeeds")).getRootView().findViewById(R.id.recycler_view);
        assertTrue(list.getAdapter().getItemCount() >= 2);
    }

    @Test
    public void theLinksTabParameterSelectsTheFollowTab() {
        HomeFragmentV3 page = open("ihome://m.ihome.com/home?tab=follow");

        AdaptiveTabLayout tabs = page.getView().findViewById(R.id.tabLayout);
        assertEquals(1, tabs.getSelectedTabPosition());
    }

    /** Fresh data is not asked again on a return; a bottom-panel change marks it stale, and the next return asks afresh. */
    @Test
    public void aStaleFeedIsAskedAgainWhenThePageComesBack() {
        open("ihome://m.ihome.com/home");
        assertEquals(1, recommendAsked);

        controller.pause().resume().postResume();
        settle();
        assertEquals(1, recommendAsked);

        StateHub.getInstance().putState("BottomPanel", "notReadItem", "1");
        controller.pause().resume().postResume();
        settle();
        assertEquals(2, recommendAsked);
    }
}
