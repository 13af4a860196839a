package com.taobao.homeai.homepage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.taobao.android.cmykit.liquid.network.IHomeTacRequest;
import com.taobao.android.cmykit.liquid.network.MtopRequester;
import com.taobao.android.cmykit.liquid.network.NetStrategy;
import com.taobao.homeai.AppConfig;
import com.taobao.homeai.R;
import com.taobao.homeai.homepage.fragment.contentfeedv2.ContentFeedsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import app.core.ParamCache;

/** A post's content feed: its data link's query is the feed's request, the reply its cells. */
@RunWith(RobolectricTestRunner.class)
// The second package gives this test a sandbox of its own: MyhomeLiquidFeedsFragmentTest shadows the same requester.
@Config(shadows = ContentFeedsActivityTest.FeedGateway.class,
        instrumentedPackages = {"com.taobao.android.cmykit.liquid.network",
                "com.taobao.homeai.homepage.fragment.contentfeedv2"})
public class ContentFeedsActivityTest {

    /** The TAC gateway: answers the content feed (2020020600) with the reply it holds, null as a failure. */
    @Implements(MtopRequester.class)
    public static class FeedGateway {
        static String reply;
        static HashMap lastParams;

        @RealObject
        private MtopRequester requester;

        @Implementation
        protected void sendWithStrategy(HashMap data, NetStrategy strategy, String requestFlagValue) {
            if ("2020020600".equals(requester.msCode)) {
                lastParams = data;
                IHomeTacRequest request = new IHomeTacRequest(requester.msCode, "1.0", false);
                if (reply == null) {
                    requester.listener.onRequestFailure(request, "FAIL_SYS_SERVICE_TIMEOUT", false);
                } else {
                    requester.listener.onRequestSuccess(request, reply, false);
                }
            }
        }
    }

    private ContentFeedsFragment open(String link) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContentFeedsActivity.class).setData(Uri.parse(link));
        ContentFeedsActivity screen = Robolectric.buildActivity(ContentFeedsActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        return screen.findFragment(ContentFeedsFragment.class);
    }

    @Test
    public void theFeedShowsTheRepliedPostsUnderTheLinksTitle() {
        FeedGateway.reply = "{\"page\":{\"hasNextPage\":false},\"data\":[{\"name\":\"oneColumn\",\"identify\":\"posts\","
                + "\"componentInfo\":[{\"name\":\"DefaultFeedsBottomView\",\"type\":\"Native\",\"version\":\"1\"}],"
                + "\"items\":[{\"componentName\":\"DefaultFeedsBottomView\",\"id\":\"a\",\"postId\":\"p1\"},"
                + "{\"componentName\":\"DefaultFeedsBottomView\",\"id\":\"b\",\"postId\":\"p2\"}]}]}";
        ContentFeedsFragment page = open("ihome://m.ihome.com/contentFeeds?title=Kitchens&postId=p1");

        assertEquals("p1", FeedGateway.lastParams.get("postId"));
        assertEquals("Kitchens", ((TextView) page.getView().findViewById(R.id.page_title)).getText().toString());
        assertEquals("a", page.mLayoutContainer.getCells().get(0).e);
        assertEquals("b", page.mLayoutContainer.getCells().get(1).e);
    }

    @Test
    public void aFailedFirstPageShowsTheErrorViewInsteadOfTheList() {
        FeedGateway.reply = null;
        ContentFeedsFragment page = open("ihome://m.ihome.com/contentFeeds?postId=p1");

        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.error_view).getVisibility());
        assertEquals(View.GONE, page.mRefreshLayout.getVisibility());
    }

    @Test
    public void aPostCachedByTheOpeningTapShowsWithoutARequest() {
        // What the built OpenUrlEventHandler and the group feed leave for the page they open.
        ParamCache.getInstance().put("origindata", "{\"id\":\"c\",\"postId\":\"p1\",\"pics\":[{\"image\":\"a.jpg\",\"anchors\":[]},{\"image\":\"b.jpg\"}]}");
        ParamCache.getInstance().put("imageUrl", "loaded.jpg");
        FeedGateway.lastParams = null;
        AppConfig.isDebug = true; // the image transition, and with it the cache, is on
        try {
            ContentFeedsFragment page = open("ihome://m.ihome.com/contentFeeds?postId=p1");

            assertNull(FeedGateway.lastParams);
            assertEquals("c", page.mLayoutContainer.getCells().get(0).e);
            assertEquals("[{\"image\":\"loaded.jpg\"}]", page.mLayoutContainer.getCells().get(0).l.getString("pics"));
            assertEquals("", ParamCache.getInstance().get("origindata"));
        } finally {
            AppConfig.isDebug = false;
        }
    }
}
