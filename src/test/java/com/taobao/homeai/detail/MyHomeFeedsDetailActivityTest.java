package com.taobao.homeai.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.homeai.R;
import com.taobao.homeai.common.CacheManager;
import com.taobao.homeai.liquid_ext.feeds.LiquidFeedFragment;
import com.tmall.wireless.tangram3.structure.BaseCell;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyHomeFeedsDetailActivityTest {
    /** The user's posts as the page that opens the screen caches them: the third is still being copied. */
    private static final String POSTS = "{\"postId\":\"p3\",\"page\":{\"pageIndex\":1},\"myHomeFeeds\":[{"
            + "\"name\":\"oneColumn\",\"identify\":\"posts\","
            + "\"componentInfo\":[{\"name\":\"PreLoadEndView\",\"type\":\"Native\",\"version\":\"1\"}],"
            + "\"items\":[{\"componentName\":\"PreLoadEndView\",\"id\":\"a\",\"postId\":\"p1\"},"
            + "{\"componentName\":\"PreLoadEndView\",\"id\":\"b\",\"postId\":\"p2\",\"phase\":\"300\"},"
            + "{\"componentName\":\"PreLoadEndView\",\"id\":\"c\",\"postId\":\"p3\"}]}]}";

    private static ActivityController<MyHomeFeedsDetailActivity> open(String key, String posts) {
        CacheManager.getInstance().put(key, posts == null ? new JSONObject() : JSON.parseObject(posts));
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                "ihome://m.ihome.com/myHomeFeedsDetail?feedHistory=" + key + "&title=My%20posts&picIdx=2"));
        ActivityController<MyHomeFeedsDetailActivity> controller =
                Robolectric.buildActivity(MyHomeFeedsDetailActivity.class, intent).setup();
        ShadowLooper.idleMainLooper();
        return controller;
    }

    /**
     * Opened on the cached posts, it shows them without asking the server, but for the one still
     * being copied, with the chosen post given the picture to show; closing drops the cache entry.
     */
    @Test
    public void theCachedPostsShowWithTheChosenPicture() {
        ActivityController<MyHomeFeedsDetailActivity> controller = open("42", POSTS);
        MyHomeFeedsDetailActivity screen = controller.get();
        LiquidFeedFragment feed = MyHomeFeedsDetailActivity.getFeedFragment(screen);

        assertEquals("My posts", ((TextView) screen.findViewById(R.id.page_title)).getText().toString());
        List<BaseCell> cells = feed.getCells();
        assertEquals(2, cells.size());
        assertEquals("p3", cells.get(1).l.getString("postId"));
        assertEquals(2, cells.get(1).l.getIntValue("selectedIndex"));
        assertEquals(View.GONE, feed.getView().findViewById(R.id.error_view).getVisibility());
        assertEquals(2, feed.getRecyclerView().getAdapter().getItemCount());

        screen.findViewById(R.id.icon_back).performClick();
        assertNull(CacheManager.getInstance().get("42"));
    }

    /** Removing the last post leaves the empty view and stops the pull to refresh. */
    @Test
    public void removingTheLastPostShowsTheEmptyView() {
        ActivityController<MyHomeFeedsDetailActivity> controller = open("43", POSTS);
        MyHomeFeedsDetailActivity screen = controller.get();
        LiquidFeedFragment feed = MyHomeFeedsDetailActivity.getFeedFragment(screen);

        screen.removeFeedCell(true, "p1");
        assertEquals(1, feed.getCells().size());
        screen.removeFeedCell(true, "p3");

        assertEquals(0, feed.getCells().size());
        assertEquals(View.VISIBLE, feed.getView().findViewById(R.id.error_view).getVisibility());
        assertFalse(MyHomeFeedsDetailActivity.getRefreshLayout(screen).isEnabled());
    }

    /** A cache entry without the posts shows the empty view. */
    @Test
    public void noCachedPostsShowTheEmptyView() {
        MyHomeFeedsDetailActivity screen = open("44", null).get();
        LiquidFeedFragment feed = MyHomeFeedsDetailActivity.getFeedFragment(screen);

        assertEquals(0, feed.getCells().size());
        assertEquals(View.VISIBLE, feed.getView().findViewById(R.id.error_view).getVisibility());
    }

    /** A picture index that is no number opens the posts without a chosen picture. */
    @Test
    public void aPictureIndexThatIsNoNumberIsLeftOut() {
        CacheManager.getInstance().put("45", JSON.parseObject(POSTS));
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                "ihome://m.ihome.com/myHomeFeedsDetail?feedHistory=45&title=My%20posts&picIdx=first"));
        MyHomeFeedsDetailActivity screen = Robolectric.buildActivity(MyHomeFeedsDetailActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        List<BaseCell> cells = MyHomeFeedsDetailActivity.getFeedFragment(screen).getCells();
        assertEquals(2, cells.size());
        assertFalse(cells.get(1).l.containsKey("selectedIndex"));
    }
}
