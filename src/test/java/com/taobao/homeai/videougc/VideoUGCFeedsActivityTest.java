package com.taobao.homeai.videougc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.taobao.android.cmykit.liquid.network.IHomeTacRequest;
import com.taobao.android.cmykit.liquid.network.MtopRequester;
import com.taobao.android.cmykit.liquid.network.NetStrategy;
import com.taobao.homeai.custom.videougc.fragment.VideoUgcFeedsFragment;
import com.taobao.homeai.dovecontainer.immersive.ImmersiveComponent;
import com.taobao.homeai.myhome.MyHomeNewFragment;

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
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/** The full-screen video feed, opened by its link: the feed's videos, the author's page one swipe aside. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = VideoUGCFeedsActivityTest.FeedGateway.class,
        instrumentedPackages = {"com.taobao.android.cmykit.liquid.network"})
public class VideoUGCFeedsActivityTest {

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

    private VideoUGCFeedsActivity open(String link) {
        // the feed's loading spinner loops; frames come only when the test moves the clock
        ShadowChoreographer.setPaused(true);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        intent.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(VideoUGCFeedsActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, 0).activityInfo.name);
        VideoUGCFeedsActivity page = Robolectric.buildActivity(VideoUGCFeedsActivity.class, intent).setup().get();
        for (int i = 0; i < 6; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        return page;
    }

    @Test
    public void theLinkShowsTheFeedsVideosAndPutsTheAuthorsPageBeside() {
        FeedGateway.feed = "{\"page\":{\"hasNextPage\":false},\"data\":[{\"name\":\"oneColumn\",\"identify\":\"feed\",\"items\":["
                + "{\"contentType\":\"2\",\"id\":\"101\",\"postId\":\"101\",\"status\":0,\"userId\":\"u7\","
                + "\"videoUrl\":\"https://cloud.video.ihome.com/101.mp4\",\"width\":720,\"height\":1280},"
                // a picture post and a deleted video stay out of the feed
                + "{\"contentType\":\"1\",\"id\":\"102\",\"postId\":\"102\",\"status\":0},"
                + "{\"contentType\":\"2\",\"id\":\"103\",\"postId\":\"103\",\"status\":-1}]}]}";
        VideoUGCFeedsActivity page = open("ihome://m.ihome.com/videoUGCFeeds?msCode=2020041301&feedId=101&source=Page_iHomeAPP_GroupTopic");

        VideoUgcFeedsFragment feed = (VideoUgcFeedsFragment) VideoUGCFeedsActivity.getPagerAdapter(page).getItem(0);
        // the video, then the feed's end
        assertEquals(2, feed.getLayoutContainer().getCells().size());
        View card = feed.mRecyclerView.getChildAt(0);
        assertTrue(card.getTag() instanceof ImmersiveComponent.ImmersiveViewHolder);
        assertEquals("101", ((ImmersiveComponent.ImmersiveViewHolder) card.getTag()).videoView.getVideoId());
        assertEquals(2, VideoUGCFeedsActivity.getPagerAdapter(page).getCount());
        assertTrue(VideoUGCFeedsActivity.getPagerAdapter(page).getItem(1) instanceof MyHomeNewFragment);
    }

    /** A retry after a first page that could not be read shows the feed and puts the spinner away. */
    @Test
    public void aRetryAfterAnUnreadablePageHidesTheSpinner() {
        FeedGateway.feed = "{\"page\":{\"hasNextPage\":false},\"data\":[{\"items\":\"none\"}]}";
        VideoUGCFeedsActivity page = open("ihome://m.ihome.com/videoUGCFeeds?msCode=2020041301&feedId=101&source=Page_iHomeAPP_GroupTopic");
        VideoUgcFeedsFragment feed = (VideoUgcFeedsFragment) VideoUGCFeedsActivity.getPagerAdapter(page).getItem(0);

        FeedGateway.feed = "{\"page\":{\"hasNextPage\":false},\"data\":[{\"items\":["
                + "{\"contentType\":\"2\",\"id\":\"101\",\"postId\":\"101\",\"status\":0,\"userId\":\"u7\","
                + "\"videoUrl\":\"https://cloud.video.ihome.com/101.mp4\",\"width\":720,\"height\":1280}]}]}";
        // the error view's retry
        feed.refresh();
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);

        assertEquals(View.GONE, feed.mLoadingView.getVisibility());
        // the video, then the feed's end
        assertEquals(2, feed.getLayoutContainer().getCells().size());
    }
}
