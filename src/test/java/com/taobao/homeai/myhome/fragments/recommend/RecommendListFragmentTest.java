package com.taobao.homeai.myhome.fragments.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.homeai.common.CacheManager;
import com.taobao.homeai.data.PageUiModel;
import com.taobao.uikit.extend.component.TBErrorView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import me.yokeyword.fragmentation.SupportActivity;

@RunWith(RobolectricTestRunner.class)
public class RecommendListFragmentTest {
    private static String page(String postId, boolean more) {
        return "{\"page\":{\"hasNextPage\":" + more + "},\"data\":[{\"name\":\"oneColumn\",\"componentInfo\":"
                + "[{\"name\":\"detail_feed_image_post\",\"type\":\"Native\"}],\"items\":[{\"componentName\":"
                + "\"detail_feed_image_post\",\"id\":\"" + postId + "\",\"postId\":\"" + postId + "\"}]}]}";
    }

    /**
     * The user page's recommended posts, shown in a host: with no gateway the page's own retry view
     * shows; the pages loaded are kept as one, and a post's card opens them in full at that post.
     */
    @Test
    public void theListShowsInItsHostAndACardOpensThePostsInFull() {
        JSONObject params = new JSONObject();
        params.put("targetId", "42");
        RecommendListFragment list = (RecommendListFragment) new RecommendListFragment().init("2019111301", params, "");
        ActivityController<SupportActivity> host = Robolectric.buildActivity(SupportActivity.class).setup();
        host.get().loadRootFragment(android.R.id.content, list);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, list.mErrorView.getVisibility());
        assertTrue(((android.view.ViewGroup) list.mErrorView.getChildAt(0)).getChildAt(0) instanceof TBErrorView);

        RecommendListPresenter presenter = (RecommendListPresenter) list.getPresenter();
        presenter.onPageLoaded(JSON.parseObject(page("7", true)), true);
        presenter.onPageLoaded(JSON.parseObject(page("8", false)), false);
        PageUiModel loaded = presenter.getParams();
        assertEquals(2, loaded.getDataItems().size());
        assertEquals(false, loaded.page.getBooleanValue("hasNextPage"));

        list.renderFirstPage(JSON.parseObject(page("7", true)).getJSONArray("data"));
        shadowOf(Looper.getMainLooper()).idle();
        View card = list.getRecyclerView().getLayoutManager().findViewByPosition(0);
        assertNotNull(card);
        card.performClick();
        Intent opened = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(RecommendSubListActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("7", opened.getStringExtra("postId"));
        assertTrue(CacheManager.getInstance().get(opened.getStringExtra("feedDataKey")) == loaded);
    }
}
