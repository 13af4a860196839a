package com.taobao.homeai.myhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.taobao.android.cmykit.liquid.network.IHomeTacRequest;
import com.taobao.android.cmykit.liquid.network.MtopRequester;
import com.taobao.android.cmykit.liquid.network.NetStrategy;
import com.taobao.homeai.R;
import com.taobao.homeai.myhome.fragments.dynamic.MyHomeFeedsFragment;
import com.taobao.homeai.view.tablayout.ExTabLayout;

import org.junit.After;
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

/** The oldest user page: its header for the user of its data, over the user's post tab. */
@RunWith(RobolectricTestRunner.class)
// its own sandbox (its package instrumented too): the requester keeps the shadow it was made with
@Config(shadows = MyHomeActivityTest.Gateway.class,
        instrumentedPackages = {"com.taobao.android.cmykit.liquid.network", "com.taobao.homeai.myhome"})
public class MyHomeActivityTest {

    /** The TAC gateway: the header of user 42 with a post tab, whose list is empty; a failure for anyone else. */
    @Implements(MtopRequester.class)
    public static class Gateway {
        @RealObject
        private MtopRequester requester;

        @Implementation
        protected void sendWithStrategy(HashMap data, NetStrategy strategy, String requestFlagValue) {
            // answered on a later turn of the main looper, as the network answers
            new Handler(Looper.getMainLooper()).post(() -> answer(data));
        }

        private void answer(HashMap data) {
            IHomeTacRequest request = new IHomeTacRequest(requester.msCode, "1.0", false);
            if (requester.listener == null) {
                return;
            } else if (data == null || !"42".equals(data.get("targetId"))) {
                requester.listener.onRequestFailure(request, "FAIL_SYS", false);
            } else if (MyHomePresenter.HEAD_INFO.equals(requester.msCode)) {
                requester.listener.onRequestSuccess(request, "{\"data\":[{\"items\":[{\"userInfo\":{\"userId\":\"42\","
                        + "\"displayName\":\"Ann\"},\"statisticsInfo\":[{\"code\":\"accountFansCount\",\"name\":\"粉丝\","
                        + "\"count\":\"7\"}],\"tabs\":[{\"name\":\"动态\",\"msCode\":\"2019050801\"}]}]}]}", false);
            } else {
                requester.listener.onRequestSuccess(request, "{\"page\":{\"hasNextPage\":false},\"data\":[]}", false);
            }
        }
    }

    private ActivityController<MyHomeActivity> controller;

    private MyHomeActivity open(String userId) {
        // the loading animations loop; frames come only when the test moves the clock
        ShadowChoreographer.setPaused(true);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("ihome://m.ihome.com/userhome?userId=" + userId));
        controller = Robolectric.buildActivity(MyHomeActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        ShadowChoreographer.setPaused(false);
    }

    @Test
    public void theUsersHeaderShowsOverThePostTab() {
        MyHomeActivity page = open("42");

        assertEquals("Ann", ((TextView) page.findViewById(R.id.user_name)).getText().toString());
        assertEquals(1, ((ExTabLayout) page.findViewById(R.id.tab_layout)).getTabCount());
        // with the clock paused, frames come only as it moves: a few attach and lay out the page,
        // which makes the pager's page
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        MyHomeFeedsFragment posts = page.findFragment(MyHomeFragment.class).getChildFragmentManager()
                .getFragments().stream().filter(f -> f instanceof MyHomeFeedsFragment)
                .map(f -> (MyHomeFeedsFragment) f).findFirst().orElse(null);
        assertNotNull(posts);
        assertEquals("42", posts.getTargetId());
        // the tab asks for the user's posts once shown; their list is empty: the tab shows its empty view
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.VISIBLE, posts.mErrorView.getVisibility());
    }

    @Test
    public void aFailedHeaderShowsTheErrorView() {
        MyHomeActivity page = open("6");

        assertEquals(View.VISIBLE, page.findViewById(R.id.error_view).getVisibility());
        assertTrue(page.findFragment(MyHomeFragment.class).getView() != null);
        // the user page bundle's Application starts with the first of its classes used
        assertNotNull(com.android.tools.ir.runtime.b.started(MyHomeApplication.class.getName()));
    }
}
