package com.taobao.homeai.collection;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.taobao.android.cmykit.liquid.network.IHomeTacRequest;
import com.taobao.android.cmykit.liquid.network.MtopRequester;
import com.taobao.android.cmykit.liquid.network.NetStrategy;
import com.taobao.homeai.R;
import com.taobao.homeai.collection.activity.GoodsCollectionActivity;
import com.taobao.homeai.collection.view.AdaptiveTabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = GoodsCollectionActivityTest.TabGateway.class,
        instrumentedPackages = "com.taobao.android.cmykit.liquid.network")
public class GoodsCollectionActivityTest {

    /** The TAC gateway: answers the favourites page's tab request (2019060300); other calls stay pending. */
    @Implements(MtopRequester.class)
    public static class TabGateway {
        @RealObject
        private MtopRequester requester;

        static String answer = "{\"hasItems\":true,\"hasVotes\":true,\"tags\":[]}";

        @Implementation
        protected void sendWithStrategy(HashMap data, NetStrategy strategy, String requestFlagValue) {
            if ("2019060300".equals(requester.msCode)) {
                requester.listener.onRequestSuccess(new IHomeTacRequest(requester.msCode, "1.0", false), answer, false);
            }
        }
    }

    /** The page opens with one tab for each kind the tab request reports: posts, votes and goods. */
    @Test
    public void showsTheTabsTheRequestReports() {
        GoodsCollectionActivity page = Robolectric.buildActivity(GoodsCollectionActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        AdaptiveTabLayout tabs = page.findViewById(R.id.tabLayout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("图文", tabs.getTabAt(0).getText().toString());
        assertEquals("投票", tabs.getTabAt(1).getText().toString());
        assertEquals("商品", tabs.getTabAt(2).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.contentViewPager).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.error_view).getVisibility());
    }

    /** An answer without the tags list offers the retry view, as a failed request does. */
    @Test
    public void anAnswerWithoutTagsOffersTheRetryView() {
        TabGateway.answer = "{\"hasItems\":true}";
        try {
            GoodsCollectionActivity page = Robolectric.buildActivity(GoodsCollectionActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();

            android.view.ViewGroup error = page.findViewById(R.id.error_view);
            assertEquals(View.VISIBLE, error.getVisibility());
            assertEquals(1, error.getChildCount());
            assertEquals(View.GONE, page.findViewById(R.id.contentViewPager).getVisibility());
        } finally {
            TabGateway.answer = "{\"hasItems\":true,\"hasVotes\":true,\"tags\":[]}";
        }
    }
}
