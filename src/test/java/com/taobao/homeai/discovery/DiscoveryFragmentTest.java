package com.taobao.homeai.discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.core.DiscoveryConfig;

/** The list-of-cells discovery page, opened by its route (/discovery3). */
@RunWith(RobolectricTestRunner.class)
// its own sandbox: the requester singleton keeps the shadow it was made with
@Config(shadows = DiscoveryFragmentTest.Gateway.class,
        instrumentedPackages = {"com.taobao.android.cmykit.liquid.network", "com.taobao.homeai.discovery"})
public class DiscoveryFragmentTest {

    /** The TAC gateway: answers the page's code with an empty last page; records every call. */
    @Implements(MtopRequester.class)
    public static class Gateway {
        static final List<String> calls = new ArrayList<>();

        @RealObject
        private MtopRequester requester;

        @Implementation
        protected void sendWithStrategy(java.util.HashMap data, NetStrategy strategy, String requestFlagValue) {
            calls.add(requester.msCode);
            if (DiscoveryConfig.DEFAULT_MSCODE.equals(requester.msCode)) {
                requester.listener.onRequestSuccess(new IHomeTacRequest(requester.msCode, "1.0", false),
                        "{\"page\":{\"hasNextPage\":false},\"data\":[]}", false);
            }
        }
    }

    @Before
    public void setUp() {
        Gateway.calls.clear();
        InitPreLoadHomeActivity.addRouterRule();
    }

    @Test
    public void theRouteShowsThePageAndItsFirstPageEndsTheLoading() {
        // the loading animation loops; frames come only when the test moves the clock
        ShadowChoreographer.setPaused(true);
        ActivityController<FragmentContainerActivity> controller = Robolectric.buildActivity(FragmentContainerActivity.class,
                new Intent().putExtra("target", "ihome://m.ihome.com/discovery3")).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        DiscoveryFragment page = controller.get().findFragment(DiscoveryFragment.class);
        View root = page.getView();

        assertEquals("圈子", ((TextView) root.findViewById(R.id.page_title)).getText().toString());
        assertTrue(Gateway.calls.contains(DiscoveryConfig.DEFAULT_MSCODE));
        // the answer hid the loading and kept the list up
        assertEquals(View.GONE, root.findViewById(R.id.loading_container).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.error_view).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.pull_to_refresh).getVisibility());
        assertTrue(DiscoveryConfig.getLastRefreshTime() > 0);
        controller.pause().stop().destroy();
    }
}
