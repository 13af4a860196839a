package com.taobao.homeai.homepage.fragment.maintab.homepage.frontpage.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.homeai.liquid_ext.feeds.LiquidFeedFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The older recommended-posts feed page, opened by class with its link's query. */
@RunWith(RobolectricTestRunner.class)
public class RecommendFeedsActivityTest {
    private ActivityController<RecommendFeedsActivity> controller;

    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void thePageShowsItsTitleAndItsFeed() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecommendFeedsActivity.class)
                .setData(Uri.parse("ihome://m.ihome.com/recommendFeeds?feedId=101&msCodes=2019072201"));
        controller = Robolectric.buildActivity(RecommendFeedsActivity.class, intent).setup();
        ShadowLooper.idleMainLooper();
        RecommendFeedsActivity page = controller.get();

        ViewGroup bar = page.findViewById(R.id.actionbar_container);
        TextView title = (TextView) ((ViewGroup) bar.getChildAt(1)).getChildAt(0);
        assertEquals("推荐", title.getText().toString());
        LiquidFeedFragment feed = page.findFragment(LiquidFeedFragment.class);
        assertNotNull(feed);
        assertNotNull(feed.getRecyclerView());
        assertEquals(page.findViewById(R.id.activity_feeds_fragment_container), feed.getView().getParent());
    }
}
