package com.taobao.homeai.topic.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.android.cmykit.liquid.network.IHomeTacRequest;
import com.taobao.android.cmykit.liquid.network.MtopRequester;
import com.taobao.android.cmykit.liquid.network.NetStrategy;
import com.taobao.homeai.R;
import com.taobao.homeai.topic.common.OperationEnum;
import com.tmall.wireless.tangram3.structure.BaseCell;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.HashMap;

import app.media.FeedsContainer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TopicFeedsViewTest.TopicFeedGateway.class,
        instrumentedPackages = "com.taobao.android.cmykit.liquid.network")
public class TopicFeedsViewTest {

    /** The TAC gateway: the topic feed (2019091201) answers posts 1 and 2, and no next page. */
    @Implements(MtopRequester.class)
    public static class TopicFeedGateway {
        @RealObject
        private MtopRequester requester;

        @Implementation
        protected void sendWithStrategy(HashMap data, NetStrategy strategy, String requestFlagValue) {
            if (!"2019091201".equals(requester.msCode)) {
                return;
            }
            requester.listener.onRequestSuccess(new IHomeTacRequest(requester.msCode, "1.0", false),
                    "{\"data\":[{\"name\":\"oneColumn\",\"identify\":\"posts\",\"componentInfo\":[{\"name\":\"DefaultFeedsBottomView\",\"type\":\"Native\",\"version\":\"1\"}],"
                            + "\"items\":[{\"componentName\":\"DefaultFeedsBottomView\",\"id\":\"a\",\"postId\":\"1\"},"
                            + "{\"componentName\":\"DefaultFeedsBottomView\",\"id\":\"b\",\"postId\":\"2\"}]}],"
                            + "\"page\":{\"hasNextPage\":false}}", false);
        }
    }

    /**
     * A topic tab's feed loads its first page into its list; recommending a post in the all-posts tab marks the post,
     * and un-recommending it in the recommended tab takes it out of that list.
     */
    @Test
    public void theFeedShowsItsPostsAndAPostsRecommendationMovesBetweenTheTabs() throws Exception {
        // the feed's loading animation loops; frames come only when the test moves the clock
        ShadowChoreographer.setPaused(true);
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TopicFeedsView all = show(screen, "topic_all");
        RecyclerView list = all.getRootView().findViewById(R.id.recycler_view);
        assertTrue(list.getAdapter().getItemCount() >= 2);
        assertEquals(View.GONE, all.getRootView().findViewById(R.id.error_view).getVisibility());

        all.updateOperation("2", OperationEnum.RECOMMEND);
        assertEquals(String.valueOf(OperationEnum.RECOMMEND.type), post(all, "2").l.getString("groupPostOperation"));
        assertEquals("推荐", post(all, "2").l.getString("groupPostOperationName"));

        TopicFeedsView recommended = show(screen, "topic_recomment");
        recommended.updateOperation("2", OperationEnum.UN_RECOMMEND);
        assertEquals(null, post(recommended, "2"));
        assertTrue(post(recommended, "1") != null);
    }

    private static TopicFeedsView show(FragmentActivity screen, String feedType) {
        TopicFeedsView feeds = new TopicFeedsView(screen, "Page_Topic", "topicFeeds", feedType, "9", new HashMap<String, String>()) {
        };
        ((ViewGroup) screen.findViewById(android.R.id.content)).addView(feeds.getRootView());
        feeds.loadFirstPage();
        ShadowLooper.idleMainLooper();
        return feeds;
    }

    private static BaseCell post(TopicFeedsView feeds, String postId) throws Exception {
        Field field = TopicFeedsView.class.getDeclaredField("layoutContainer");
        field.setAccessible(true);
        for (BaseCell cell : ((FeedsContainer) field.get(feeds)).getCells()) {
            if (cell.l != null && postId.equals(cell.l.getString("postId"))) {
                return cell;
            }
        }
        return null;
    }
}
