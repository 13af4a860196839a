package com.taobao.homeai.discovery.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.taobao.android.cmykit.liquid.network.IHomeTacRequest;
import com.taobao.android.cmykit.liquid.network.MtopRequester;
import com.taobao.android.cmykit.liquid.network.NetStrategy;
import com.taobao.homeai.R;
import com.taobao.homeai.activity.FragmentContainerActivity;
import com.taobao.homeai.launcher.InitPreLoadHomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.core.DiscoveryConfig;

/** The older two-tab discovery page, opened by its route (/discoveryBefore4B). */
@RunWith(RobolectricTestRunner.class)
// its own sandbox (its packages instrumented too, one more than the newer page's test): the requester singleton
// keeps the shadow it was made with
@Config(shadows = DiscoveryFragmentTest.Gateway.class,
        instrumentedPackages = {"com.taobao.android.cmykit.liquid.network", "com.taobao.homeai.discovery.core",
                "com.taobao.homeai.liquid_ext.bestpractice"})
public class DiscoveryFragmentTest {

    /** The TAC gateway: answers the page's header; records every call. */
    @Implements(MtopRequester.class)
    public static class Gateway {
        static final List<String> calls = new ArrayList<>();
        static final List<HashMap> params = new ArrayList<>();

        @RealObject
        private MtopRequester requester;

        @Implementation
        protected void sendWithStrategy(HashMap data, NetStrategy strategy, String requestFlagValue) {
            calls.add(requester.msCode);
            params.add(data == null ? null : new HashMap(data));
            if (DiscoveryConfig.DEFAULT_MSCODE.equals(requester.msCode)) {
                requester.listener.onRequestSuccess(new IHomeTacRequest(requester.msCode, "1.0", false),
                        "{\"data\":[{\"name\":\"Plants\",\"id\":\"1\",\"avatarCount\":0}]}", false);
            }
        }
    }

    @Before
    public void setUp() {
        Gateway.calls.clear();
        Gateway.params.clear();
        InitPreLoadHomeActivity.addRouterRule();
    }

    @Test
    public void theRouteShowsTheTwoFeedTabsAndATapSwitchesThem() {
        // the loading animations loop; frames come only when the test moves the clock
        ShadowChoreographer.setPaused(true);
        FragmentContainerActivity activity = Robolectric.buildActivity(FragmentContainerActivity.class,
                new Intent().putExtra("target", "ihome://m.ihome.com/discoveryBefore4B")).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        DiscoveryFragment page = activity.findFragment(DiscoveryFragment.class);
        View root = page.getView();

        ViewPager pager = page.liquidTabWithHeaderLayout.getViewPager();
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("寻躺友", pager.getAdapter().getPageTitle(0));
        assertEquals("找圈子", pager.getAdapter().getPageTitle(1));
        // the shown tab asks for its first page, marked as the launch's
        int feed = Gateway.calls.indexOf("2020041302");
        assertFalse(feed < 0);
        assertEquals("discovery_tangyou_tab", Gateway.params.get(feed).get("liquidName"));
        assertEquals("launch", Gateway.params.get(feed).get("sceneType"));

        TextView groups = root.findViewById(R.id.tab_2);
        groups.performClick();
        assertEquals(1, pager.getCurrentItem());
        // the tapped tab is drawn as selected, the other one greyed
        assertEquals(Color.parseColor("#333333"), groups.getCurrentTextColor());
        assertEquals(Color.parseColor("#CCCCCC"), ((TextView) root.findViewById(R.id.tab_1)).getCurrentTextColor());
        activity.finish();
    }
}
