package com.taobao.homeai.homepage.fragment.maintab.homepage.frontpage.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taobao.android.cmykit.liquid.plugin.ScrollPlugin;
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

    private RecommendFeedsActivity open() {
        // no link of the code names the page: it is opened by class, its query as the intent's data
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecommendFeedsActivity.class)
                .setData(Uri.parse("?feedId=101&msCodes=2019072201"));
        controller = Robolectric.buildActivity(RecommendFeedsActivity.class, intent).setup();
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    private static Object field(Object owner, String name) {
        try {
            java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void thePageShowsItsTitleAndItsFeed() {
        RecommendFeedsActivity page = open();

        ViewGroup bar = page.findViewById(R.id.actionbar_container);
        TextView title = (TextView) ((ViewGroup) bar.getChildAt(1)).getChildAt(0);
        assertEquals("推荐", title.getText().toString());
        LiquidFeedFragment feed = page.findFragment(LiquidFeedFragment.class);
        assertNotNull(feed);
        assertNotNull(feed.getRecyclerView());
        assertEquals(page.findViewById(R.id.activity_feeds_fragment_container), feed.getView().getParent());
    }

    /** A failed or empty first page puts the page's own error or empty cell in the feed, once. */
    @Test
    public void aFailedOrEmptyPageShowsItsCellOnce() {
        RecommendFeedsActivity page = open();
        LiquidFeedFragment feed = page.findFragment(LiquidFeedFragment.class);

        feed.showErrorView("FAIL_SYS", "no network");
        feed.showErrorView("FAIL_SYS", "no network");
        assertNotNull(feed.getLayoutContainer().findCell(RecommendFeedsActivity.COMPONENT_ERROR_VIEW));
        assertEquals(1, feed.getLayoutContainer().getCells().size());
        ShadowLooper.idleMainLooper();
        // the feed shows the error cell's view
        assertEquals(1, feed.getRecyclerView().getChildCount());
        assertTrue(feed.getRecyclerView().getChildAt(0).getHeight() > 0);
        // the page's scroll plugin, told the list is at rest, takes the fully shown cell as seen
        ScrollPlugin scroll = (ScrollPlugin) field(page, "scrollPlugin");
        scroll.onScrollStateChanged(feed.getLayoutContainer(), RecyclerView.SCROLL_STATE_IDLE);
        assertEquals(feed.getLayoutContainer().findCell(RecommendFeedsActivity.COMPONENT_ERROR_VIEW),
                ((java.util.List<?>) field(scroll, "seenCells")).get(0));

        feed.showEmptyView(null);
        assertNotNull(feed.getLayoutContainer().findCell(RecommendFeedsActivity.COMPONENT_EMPTY_VIEW));
        assertEquals(2, feed.getLayoutContainer().getCells().size());
    }
}
