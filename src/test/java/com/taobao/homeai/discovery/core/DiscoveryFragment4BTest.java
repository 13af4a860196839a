package com.taobao.homeai.discovery.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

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
import org.robolectric.RuntimeEnvironment;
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

/** The discovery page, opened by its link ("find more" of the follow feed). */
@RunWith(RobolectricTestRunner.class)
// its own sandbox (its package instrumented too): the requester singleton keeps the shadow it was made with
@Config(shadows = DiscoveryFragment4BTest.Gateway.class,
        instrumentedPackages = {"com.taobao.android.cmykit.liquid.network", "com.taobao.homeai.discovery.core"})
public class DiscoveryFragment4BTest {

    /** The TAC gateway: answers the page's tags (or fails them); records every call. */
    @Implements(MtopRequester.class)
    public static class Gateway {
        static String tags;
        static final List<String> calls = new ArrayList<>();
        static final List<HashMap> params = new ArrayList<>();

        @RealObject
        private MtopRequester requester;

        @Implementation
        protected void sendWithStrategy(HashMap data, NetStrategy strategy, String requestFlagValue) {
            calls.add(requester.msCode);
            params.add(data == null ? null : new HashMap(data));
            if (DiscoveryConfig.DEFAULT_MSCODE.equals(requester.msCode)) {
                IHomeTacRequest request = new IHomeTacRequest(requester.msCode, "1.0", false);
                if (tags != null) {
                    requester.listener.onRequestSuccess(request, tags, false);
                } else {
                    requester.listener.onRequestFailure(request, "offline", false);
                }
            }
        }
    }

    @Before
    public void setUp() {
        Gateway.calls.clear();
        Gateway.params.clear();
        InitPreLoadHomeActivity.addRouterRule();
    }

    private View open() {
        // the loading animations loop; frames come only when the test moves the clock
        ShadowChoreographer.setPaused(true);
        FragmentContainerActivity activity = Robolectric.buildActivity(FragmentContainerActivity.class,
                new Intent().putExtra("target", "ihome://m.ihome.com/discovery")).setup().get();
        // a few frames: the pager lays out and shows its feed tab
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return activity.findFragment(DiscoveryFragment4B.class).getView();
    }

    @Test
    public void theLinkOpensTheTagStripAndTheFeedTab() {
        Gateway.tags = "{\"data\":[{\"name\":\"Plants\",\"id\":\"1\",\"isHightLight\":true,\"avatarCount\":0},"
                + "{\"name\":\"Cats\",\"id\":\"2\",\"avatarCount\":0}]}";
        View root = open();

        ViewGroup container = root.findViewById(R.id.container);
        assertEquals(1, container.getChildCount());
        RecyclerView strip = findStrip(container);
        assertNotNull(strip);
        assertEquals(2, strip.getAdapter().getItemCount());
        assertEquals(View.GONE, root.findViewById(R.id.error_view).getVisibility());
        // the feed tab asks for its first page, marked as the launch's
        int feed = Gateway.calls.indexOf("2020041302");
        assertFalse(feed < 0);
        assertEquals("discovery_tangyou_tab", Gateway.params.get(feed).get("liquidName"));
        assertEquals("launch", Gateway.params.get(feed).get("sceneType"));
    }

    @Test
    public void failedTagsShowTheErrorPageWhoseRetryAsksAgain() {
        Gateway.tags = null;
        View root = open();

        ViewGroup errorView = root.findViewById(R.id.error_view);
        assertEquals(View.VISIBLE, errorView.getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.pull_to_refresh).getVisibility());
        int asked = count(DiscoveryConfig.DEFAULT_MSCODE);
        Gateway.tags = "{\"data\":[{\"name\":\"Plants\",\"id\":\"1\",\"avatarCount\":0}]}";
        clickRetry(errorView);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(asked + 1, count(DiscoveryConfig.DEFAULT_MSCODE));
        assertEquals(View.GONE, errorView.getVisibility());
    }

    /** Paused more than once, the page still asks for its feed's first page only once on a sign-in. */
    @Test
    public void aSignInAfterSeveralPausesAsksForTheFeedOnce() {
        Gateway.tags = "{\"data\":[{\"name\":\"Plants\",\"id\":\"1\",\"avatarCount\":0}]}";
        ShadowChoreographer.setPaused(true);
        org.robolectric.android.controller.ActivityController<FragmentContainerActivity> page = Robolectric.buildActivity(
                FragmentContainerActivity.class, new Intent().putExtra("target", "ihome://m.ihome.com/discovery")).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        page.pause().resume().pause().resume();
        int asked = count("2020041302");

        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcastSync(new Intent("NOTIFY_LOGIN_SUCCESS"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(asked + 1, count("2020041302"));
    }

    private int count(String msCode) {
        int n = 0;
        for (String call : Gateway.calls) {
            if (msCode.equals(call)) {
                n++;
            }
        }
        return n;
    }

    private static RecyclerView findStrip(View view) {
        if (view instanceof com.taobao.homeai.discovery.view.AutoPollRecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findStrip(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean clickRetry(View view) {
        if (view.hasOnClickListeners() && view.performClick()) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (clickRetry(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}
