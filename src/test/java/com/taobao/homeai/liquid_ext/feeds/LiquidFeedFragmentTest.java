package com.taobao.homeai.liquid_ext.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.taobao.homeai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import me.yokeyword.fragmentation.SupportActivity;

@RunWith(RobolectricTestRunner.class)
public class LiquidFeedFragmentTest {

    private static LiquidFeedFragment show(LiquidFeedFragment feed) {
        SupportActivity screen = Robolectric.buildActivity(SupportActivity.class).setup().get();
        screen.loadRootFragment(android.R.id.content, feed);
        ShadowLooper.idleMainLooper();
        return feed;
    }

    /** Shown, the feed asks for its first page; no server answers here, so its error view shows. */
    @Test
    public void aShownFeedRequestsItsFirstPageAndShowsTheErrorView() {
        LiquidFeedFragment feed = show(new LiquidFeedFragment.FeedFragmentBuilder("myHomeFeedsDetail", "2020052200").build());

        View root = feed.getView();
        assertNotNull(((android.support.v7.widget.RecyclerView) root.findViewById(R.id.recycler_view)).getAdapter());
        assertEquals(View.VISIBLE, root.findViewById(R.id.error_view).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.loading_container).getVisibility());
    }
}
