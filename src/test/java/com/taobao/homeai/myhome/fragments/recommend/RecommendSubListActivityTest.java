package com.taobao.homeai.myhome.fragments.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.taobao.homeai.common.CacheManager;
import com.taobao.homeai.data.PageUiModel;
import com.taobao.homeai.simplepage.SimpleLiquidFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class RecommendSubListActivityTest {

    /** start hands the page's cached model to the screen, which shows its cards and drops the cache entry when it closes. */
    @Test
    public void theScreenShowsTheCachedPageAndFreesItOnClose() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        PageUiModel model = new PageUiModel();
        PageUiModel.Data card = new PageUiModel.Data();
        card.name = "oneColumn";
        card.componentInfo = JSONArray.parseArray("[{\"name\":\"DefaultFeedsBottomView\",\"type\":\"Native\",\"version\":\"1\"}]");
        card.items = JSONArray.parseArray("[{\"componentName\":\"DefaultFeedsBottomView\",\"id\":\"a\",\"postId\":\"p1\"},"
                + "{\"componentName\":\"DefaultFeedsBottomView\",\"id\":\"b\",\"postId\":\"p2\"}]");
        model.data = new ArrayList<>();
        model.data.add(card);

        RecommendSubListActivity.start(new View(from), model, "p2", new HashMap<String, String>());
        Intent intent = shadowOf(from).getNextStartedActivity();
        String key = intent.getStringExtra("feedDataKey");
        assertNotNull(CacheManager.getInstance().get(key));

        ActivityController<RecommendSubListActivity> screen = Robolectric.buildActivity(RecommendSubListActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        SimpleLiquidFragment page = screen.get().findFragment(RecommendSubListFragment.class);
        assertEquals(2, page.getAllCells().size());

        screen.pause().stop().destroy();
        assertNull(CacheManager.getInstance().get(key));
    }
}
