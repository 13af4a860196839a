package com.taobao.homeai.dovecontainer.immersive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.homeai.R;
import com.taobao.homeai.dovecontainer.data.ImmersiveDataHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import me.yokeyword.fragmentation.SupportActivity;

@RunWith(RobolectricTestRunner.class)
public class ImmersiveFragmentTest {

    private ImmersiveFragment open(HashMap<String, String> params) {
        // the page's loading spinner loops; frames come only when the test moves the clock
        ShadowChoreographer.setPaused(true);
        SupportActivity screen = Robolectric.buildActivity(SupportActivity.class).setup().get();
        ImmersiveFragment feed = new ImmersiveFragment();
        Bundle args = new Bundle();
        args.putBoolean("needPullDown", true);
        feed.setArguments(args);
        feed.setRequestMap("videoUGCFeeds", null, params);
        screen.loadRootFragment(android.R.id.content, feed);
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        return feed;
    }

    private static JSONObject video(String postId) {
        JSONObject item = new JSONObject();
        item.put("componentName", "vfs_video_feed");
        item.put("id", postId);
        item.put("postId", postId);
        item.put("videoUrl", "https://cloud.video.ihome.com/" + postId + ".mp4");
        item.put("width", 720);
        item.put("height", 1280);
        return item;
    }

    /** The feed's cards page one video a screen: a page turned to follows, the end card comes once. */
    @Test
    public void theFeedShowsItsVideosAPageAtATime() {
        ImmersiveFragment feed = open(new HashMap<String, String>());
        assertNotNull(feed.getView().findViewById(R.id.recycler_view));

        JSONArray items = new JSONArray();
        items.add(video("101"));
        items.add(video("102"));
        feed.renderFirstPage(ImmersiveDataHelper.buildCards(items, feed.getVideoComponentName(), feed.getLoadMoreComponentName()));
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);

        assertEquals(2, feed.getLayoutContainer().getCells().size());
        assertEquals("102", feed.getCellByPost("102").l.getString("postId"));
        View card = feed.mRecyclerView.getChildAt(0);
        assertTrue(card.getTag() instanceof ImmersiveComponent.ImmersiveViewHolder);
        ImmersiveComponent.ImmersiveViewHolder holder = (ImmersiveComponent.ImmersiveViewHolder) card.getTag();
        assertEquals("the first card plays its video", holder.videoView, feed.getCurrentVideoView());
        assertTrue(holder.videoView.isPlaying());
        assertEquals("101", holder.videoView.getVideoId());
        assertFalse(feed.onShouldInterceptTouchEvent());

        feed.pageSelected(1);
        assertEquals(1, feed.currentPos);
        assertTrue("pulling the page away is only for the first card", feed.onShouldInterceptTouchEvent());
        feed.pageSelected(5);
        assertEquals(1, feed.currentPos);

        feed.showLoadMoreEnd(true);
        feed.showLoadMoreEnd(true);
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertEquals(3, feed.getLayoutContainer().getCells().size());
        assertEquals("-1", feed.getLayoutContainer().getCells().get(2).l.getString("id"));

        feed.showEmptyView();
        assertEquals(View.VISIBLE, feed.getView().findViewById(R.id.error_view).getVisibility());
        assertTrue(feed.onShouldInterceptTouchEvent());
    }

    /** A page that comes after the end card takes its place: the end card leaves the feed first. */
    @Test
    public void aNextPageTakesThePlaceOfTheEndCard() {
        ImmersiveFragment feed = open(new HashMap<String, String>());
        JSONArray items = new JSONArray();
        items.add(video("101"));
        feed.renderFirstPage(ImmersiveDataHelper.buildCards(items, feed.getVideoComponentName(), feed.getLoadMoreComponentName()));
        feed.showLoadMoreEnd(true);
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);

        JSONArray next = new JSONArray();
        next.add(video("102"));
        feed.renderNextPage(ImmersiveDataHelper.buildCards(next, feed.getVideoComponentName(), feed.getLoadMoreComponentName()));
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);

        assertEquals(2, feed.getLayoutContainer().getCells().size());
        assertEquals("102", feed.getLayoutContainer().getCells().get(1).l.getString("postId"));
    }

    /** A link without its post id is still publishing: the post is found by its local id; a link without a code is refused. */
    @Test
    public void theRequestNamesThePostOrItsLocalCopy() {
        HashMap<String, String> params = new HashMap<>();
        params.put("feedId", "null");
        params.put("localId", "local-7");
        params.put("overUrl", "ihome://comments");
        params.put("source", "detail");
        ImmersiveFragment feed = open(params);
        assertTrue(feed.isPublishing);
        assertEquals("local-7", feed.mLocalId);
        assertTrue(feed.getOpenShowComment());
        assertEquals("detail", feed.mSource);

        try {
            new ImmersiveFragment().setRequestMap("", null, params);
            throw new AssertionError("a feed without its code must be refused");
        } catch (IllegalStateException expected) {
        }
    }
}
