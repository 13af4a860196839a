package com.taobao.homeai.tag.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.cmykit.liquid.network.IHomeTacRequest;
import com.taobao.android.cmykit.liquid.network.MtopRequester;
import com.taobao.android.cmykit.liquid.network.NetStrategy;
import com.taobao.android.statehub.StateHub;
import com.taobao.homeai.R;
import com.tmall.wireless.tangram3.structure.BaseCell;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.HashMap;

import app.media.FeedsContainer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TagFeedsPanelTest.TagFeedGateway.class,
        instrumentedPackages = "com.taobao.android.cmykit.liquid.network")
public class TagFeedsPanelTest {

    static HashMap asked;

    /** The TAC gateway: the tag feed (2019082600) answers two posts of user 42 and one of user 7, and no next page. */
    @Implements(MtopRequester.class)
    public static class TagFeedGateway {
        @RealObject
        private MtopRequester requester;

        @Implementation
        protected void sendWithStrategy(HashMap data, NetStrategy strategy, String requestFlagValue) {
            if (!"2019082600".equals(requester.msCode)) {
                return;
            }
            asked = data;
            requester.listener.onRequestSuccess(new IHomeTacRequest(requester.msCode, "1.0", false),
                    "{\"data\":[{\"name\":\"oneColumn\",\"identify\":\"posts\",\"componentInfo\":[{\"name\":\"DefaultFeedsBottomView\",\"type\":\"Native\",\"version\":\"1\"}],"
                            + "\"items\":[{\"componentName\":\"DefaultFeedsBottomView\",\"id\":\"a\",\"userId\":\"42\",\"author\":{\"followed\":\"false\"}},"
                            + "{\"componentName\":\"DefaultFeedsBottomView\",\"id\":\"b\",\"userId\":\"7\",\"author\":{\"followed\":\"false\"}},"
                            + "{\"componentName\":\"DefaultFeedsBottomView\",\"id\":\"c\",\"userId\":\"42\",\"author\":{\"followed\":\"false\"}}]}],"
                            + "\"page\":{\"hasNextPage\":false}}", false);
        }
    }

    /** A tag's post feed loads its first page into the list; following a user marks that user's posts, and only theirs, as followed. */
    @Test
    public void theFeedShowsItsPostsAndFollowingAnAuthorMarksTheirPosts() throws Exception {
        // the panel's loading animation loops; frames come only when the test moves the clock
        ShadowChoreographer.setPaused(true);
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment host = new Fragment();
        screen.getSupportFragmentManager().beginTransaction().add(host, "tag").commitNow();
        HashMap<String, String> params = new HashMap<>();
        params.put("tagId", "5");
        TagFeedsPanel panel = new TagFeedsPanel(host, "tagFeeds", "recommend", params);
        ((ViewGroup) screen.findViewById(android.R.id.content)).addView(panel.getView());
        panel.loadData();
        ShadowLooper.idleMainLooper();

        assertEquals("5", asked.get("tagId"));
        RecyclerView list = panel.getView().findViewById(R.id.recycler_view);
        assertTrue(list.getAdapter().getItemCount() >= 3);
        assertEquals(View.GONE, panel.getView().findViewById(R.id.error_view).getVisibility());

        JSONObject follow = new JSONObject();
        follow.put("mode", "1");
        follow.put("U_ID", "42");
        StateHub.getInstance().setState("follow", "follow", follow);

        Field field = TagFeedsPanel.class.getDeclaredField("feedsManager");
        field.setAccessible(true);
        int marked = 0;
        for (BaseCell cell : ((FeedsContainer) field.get(panel)).getCells()) {
            if (cell.l != null && cell.l.containsKey("author")) {
                boolean mine = "42".equals(cell.l.getString("userId"));
                assertEquals(String.valueOf(mine), cell.l.getJSONObject("author").getString("followed"));
                marked += mine ? 1 : 0;
            }
        }
        assertEquals(2, marked);
        panel.release();
    }
}
