package com.taobao.homeai.myhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.taobao.android.cmykit.liquid.network.IHomeTacRequest;
import com.taobao.android.cmykit.liquid.network.MtopRequester;
import com.taobao.android.cmykit.liquid.network.NetStrategy;
import com.taobao.homeai.R;
import com.taobao.homeai.myhome.datatype.PostInfo;
import com.taobao.homeai.myhome.fragments.MyHomeCommonFragment;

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

/** The older user page's tabs other than its posts: a list tab of the tab's own msCode. */
@RunWith(RobolectricTestRunner.class)
// its own sandbox (its package instrumented too): the requester keeps the shadow it was made with
@Config(shadows = MyHomeCommonFragmentTest.Gateway.class,
        instrumentedPackages = {"com.taobao.android.cmykit.liquid.network", "com.taobao.homeai.myhome"})
public class MyHomeCommonFragmentTest {

    /** The TAC gateway: user 42's header with a post tab and a "likes" tab; the likes list holds one post. */
    @Implements(MtopRequester.class)
    public static class Gateway {
        @RealObject
        private MtopRequester requester;

        @Implementation
        protected void sendWithStrategy(HashMap data, NetStrategy strategy, String requestFlagValue) {
            new Handler(Looper.getMainLooper()).post(() -> answer(data));
        }

        @Implementation
        protected void sendWithFlag(HashMap data, boolean incremental) {
            new Handler(Looper.getMainLooper()).post(() -> answer(data));
        }

        private void answer(HashMap data) {
            IHomeTacRequest request = new IHomeTacRequest(requester.msCode, "1.0", false);
            if (requester.listener == null) {
                return;
            } else if (MyHomePresenter.HEAD_INFO.equals(requester.msCode)) {
                requester.listener.onRequestSuccess(request, "{\"data\":[{\"items\":[{\"userInfo\":{\"userId\":\"42\","
                        + "\"displayName\":\"Ann\"},\"tabs\":[{\"name\":\"动态\",\"msCode\":\"2019050801\"},"
                        + "{\"name\":\"喜欢\",\"msCode\":\"likes\"}]}]}]}", false);
            } else if ("likes".equals(requester.msCode) && "42".equals(data.get("targetId"))) {
                requester.listener.onRequestSuccess(request, "{\"page\":{\"hasMore\":false},\"data\":[{\"items\":"
                        + "[{\"postId\":\"p1\",\"content\":\"hello\",\"type\":1}]}]}", false);
            } else {
                requester.listener.onRequestSuccess(request, "{\"page\":{\"hasNextPage\":false},\"data\":[]}", false);
            }
        }
    }

    private ActivityController<MyHomeActivity> controller;

    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        ShadowChoreographer.setPaused(false);
    }

    @Test
    public void theSecondTabListsItsPosts() {
        // the loading animations loop; frames come only when the test moves the clock
        ShadowChoreographer.setPaused(true);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("ihome://m.ihome.com/userhome?userId=42"));
        controller = Robolectric.buildActivity(MyHomeActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        MyHomeActivity page = controller.get();

        ((ViewPager) page.findViewById(R.id.viewpager)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        MyHomeCommonFragment likes = page.findFragment(MyHomeFragment.class).getChildFragmentManager()
                .getFragments().stream().filter(f -> f instanceof MyHomeCommonFragment)
                .map(f -> (MyHomeCommonFragment) f).findFirst().orElse(null);
        assertNotNull(likes);
        assertEquals("likes", likes.getMSCode());
        assertEquals(1, likes.getCells().size());
        assertEquals("p1", ((PostInfo) likes.getCells().get(0).b("model")).postId);
        assertEquals(View.VISIBLE, likes.getView().findViewById(R.id.recycler_view).getVisibility());
    }
}
