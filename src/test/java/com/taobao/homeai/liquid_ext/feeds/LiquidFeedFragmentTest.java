package com.taobao.homeai.liquid_ext.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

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

    /**
     * With a lazy-init decoration the feed asks for nothing itself; the first page the decoration
     * hands it is shown as a response would be: an empty one shows the empty view, and its "page" is the last
     * page's params.
     */
    @Test
    public void aPresetEmptyFirstPageShowsTheEmptyViewAndKeepsItsPage() {
        final LiquidFeedFragment feed = new LiquidFeedFragment.FeedFragmentBuilder("myHomeFeedsDetail", "2020052200").build();
        final JSONObject page = new JSONObject();
        page.put("pageIndex", 1);
        feed.setOnLazyInitDecoration(new LiquidFeedFragment.LazyInitDecoration() {
            @Override
            public void onLazyInit(BasePublishController presenter) {
                presenter.setFirstPageData(new JSONArray(), page, 0);
            }
        });
        feed.setEmptyViewDecoration(new LiquidFeedFragment.EmptyViewDecoration() {
            @Override
            public View createEmptyView(BasePublishController.Ui ui) {
                TextView empty = new TextView(feed.getContext());
                empty.setText("empty");
                return empty;
            }
        });
        show(feed);
        ViewGroup errorView = feed.getView().findViewById(R.id.error_view);

        assertEquals(View.VISIBLE, errorView.getVisibility());
        assertEquals("empty", ((TextView) errorView.getChildAt(0)).getText().toString());
        assertSame(page, feed.getLastPageParam());
    }
}
