package com.taobao.homeai.custom.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.homeai.dovecontainer.data.ImmersiveDataHelper;
import com.taobao.homeai.dovecontainer.immersive.ImmersiveComponent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import me.yokeyword.fragmentation.SupportActivity;

/** The demo video page (nothing hosts it; shown in a plain screen): its own video card renders the feed's videos. */
@RunWith(RobolectricTestRunner.class)
public class DemoVideoFragmentTest {

    @Test
    public void itsVideoCardShowsEachVideo() {
        // the page's loading spinner loops; frames come only when the test moves the clock
        ShadowChoreographer.setPaused(true);
        SupportActivity screen = Robolectric.buildActivity(SupportActivity.class).setup().get();
        DemoVideoFragment page = new DemoVideoFragment();
        page.setRequestMap("videoUGCFeeds", null, new HashMap<String, String>());
        screen.loadRootFragment(android.R.id.content, page);
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);

        JSONArray items = new JSONArray();
        JSONObject video = new JSONObject();
        video.put("componentName", "vfs_video_feed");
        video.put("id", "101");
        video.put("postId", "101");
        video.put("videoUrl", "https://cloud.video.ihome.com/101.mp4");
        video.put("width", 720);
        video.put("height", 1280);
        items.add(video);
        page.renderFirstPage(ImmersiveDataHelper.buildCards(items, page.getVideoComponentName(), page.getLoadMoreComponentName()));
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);

        assertEquals(1, page.getLayoutContainer().getCells().size());
        View card = page.mRecyclerView.getChildAt(0);
        assertTrue(card.getTag() instanceof ImmersiveComponent.ImmersiveViewHolder);
        assertEquals("101", ((ImmersiveComponent.ImmersiveViewHolder) card.getTag()).videoView.getVideoId());
    }
}
