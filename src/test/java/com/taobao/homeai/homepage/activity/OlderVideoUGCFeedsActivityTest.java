package com.taobao.homeai.homepage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.taobao.android.cmykit.liquid.network.IHomeTacRequest;
import com.taobao.android.cmykit.liquid.network.MtopRequester;
import com.taobao.android.cmykit.liquid.network.NetStrategy;
import com.taobao.homeai.R;
import com.taobao.homeai.dovecontainer.immersive.ImmersiveComponent;
import com.taobao.homeai.homepage.fragment.videougc.VideoUgcFeedsFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/** The older full-screen video feed (homepage.activity), opened by class with its feed's link data. */
@RunWith(RobolectricTestRunner.class)
// its own sandbox (its package instrumented too): the comment component and the transition manager
// are singletons that the newer page's test also starts
@Config(shadows = OlderVideoUGCFeedsActivityTest.FeedGateway.class,
        instrumentedPackages = {"com.taobao.android.cmykit.liquid.network", "com.taobao.homeai.homepage.activity"})
public class OlderVideoUGCFeedsActivityTest {

    /** The TAC gateway: answers the feed's code with the page it holds; other calls stay pending. */
    @Implements(MtopRequester.class)
    public static class FeedGateway {
        static String feed;

        @RealObject
        private MtopRequester requester;

        @Implementation
        protected void sendWithStrategy(HashMap data, NetStrategy strategy, String requestFlagValue) {
            if ("2020041301".equals(requester.msCode) && "101".equals(data.get("feedId"))) {
                requester.listener.onRequestSuccess(new IHomeTacRequest(requester.msCode, "1.0", false), feed, false);
            }
        }
    }

    private ActivityController<VideoUGCFeedsActivity> controller;

    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private VideoUGCFeedsActivity open(String link) {
        // the feed's loading spinner loops; frames come only when the test moves the clock
        ShadowChoreographer.setPaused(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoUGCFeedsActivity.class);
        intent.setData(Uri.parse(link));
        controller = Robolectric.buildActivity(VideoUGCFeedsActivity.class, intent).setup();
        for (int i = 0; i < 6; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        return controller.get();
    }

    @Test
    public void theFeedShowsItsVideoWithTheTitleAndCommentBars() {
        FeedGateway.feed = "{\"page\":{\"hasNextPage\":false},\"data\":[{\"name\":\"oneColumn\",\"identify\":\"feed\",\"items\":["
                + "{\"contentType\":\"2\",\"id\":\"101\",\"postId\":\"101\",\"status\":0,\"userId\":\"u7\","
                + "\"videoUrl\":\"https://cloud.video.ihome.com/101.mp4\",\"width\":720,\"height\":1280},"
                // a picture post stays out of the feed
                + "{\"contentType\":\"1\",\"id\":\"102\",\"postId\":\"102\",\"status\":0}]}]}";
        VideoUGCFeedsActivity page = open("ihome://m.ihome.com/videoUGCFeeds?msCode=2020041301&feedId=101&source=Page_iHomeAPP_GroupTopic");

        VideoUgcFeedsFragment feed = (VideoUgcFeedsFragment) page.getSupportFragmentManager()
                .findFragmentById(R.id.fl_fragment_container);
        // the video, then the feed's end
        assertEquals(2, feed.getLayoutContainer().getCells().size());
        View card = feed.mRecyclerView.getChildAt(0);
        assertTrue(card.getTag() instanceof ImmersiveComponent.ImmersiveViewHolder);
        assertEquals("101", ((ImmersiveComponent.ImmersiveViewHolder) card.getTag()).videoView.getVideoId());
        assertEquals(View.VISIBLE, page.findViewById(R.id.simple_liquid_title).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.video_ugc_comment_layout).getVisibility());
        // the feed's first card may be pulled down to close the page
        assertFalse(feed.onShouldInterceptTouchEvent());
    }

    @Test
    public void removingTheLastVideoShowsTheEmptyPageAndBackClosesIt() {
        FeedGateway.feed = "{\"page\":{\"hasNextPage\":false},\"data\":[{\"name\":\"oneColumn\",\"identify\":\"feed\",\"items\":["
                + "{\"contentType\":\"2\",\"id\":\"101\",\"postId\":\"101\",\"status\":0,"
                + "\"videoUrl\":\"https://cloud.video.ihome.com/101.mp4\",\"width\":720,\"height\":1280}]}]}";
        VideoUGCFeedsActivity page = open("ihome://m.ihome.com/videoUGCFeeds?msCode=2020041301&feedId=101");
        VideoUgcFeedsFragment feed = (VideoUgcFeedsFragment) page.getSupportFragmentManager()
                .findFragmentById(R.id.fl_fragment_container);

        // the post deleted from its menu: only the feed's end is left, so the page says it is empty
        feed.onRemoveFeed("101");
        assertEquals(View.VISIBLE, page.findViewById(R.id.error_view).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.video_ugc_comment_layout).getVisibility());
        assertTrue(feed.onShouldInterceptTouchEvent());

        page.onBackPressed();
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        assertTrue(page.isFinishing());
    }

    @Test
    public void withoutAFeedCodeThePageClosesAtOnce() {
        FeedGateway.feed = null;
        VideoUGCFeedsActivity page = open("ihome://m.ihome.com/videoUGCFeeds?feedId=101");
        assertTrue(page.isFinishing());
    }
}
