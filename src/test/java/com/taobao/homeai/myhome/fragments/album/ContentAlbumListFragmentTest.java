package com.taobao.homeai.myhome.fragments.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.cmykit.liquid.network.IHomeTacRequest;
import com.taobao.android.cmykit.liquid.network.MtopRequester;
import com.taobao.android.cmykit.liquid.network.NetStrategy;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;

import app.media.StateHub;
import me.yokeyword.fragmentation.SupportActivity;

/** The user's album list, shown in a plain screen (no built page hosts it). */
@RunWith(RobolectricTestRunner.class)
// its own sandbox: a sandbox shared with another gateway test keeps that test's shadow on the requester
@Config(shadows = ContentAlbumListFragmentTest.Gateway.class,
        instrumentedPackages = {"com.taobao.android.cmykit.liquid.network", "com.taobao.homeai.myhome.fragments.album"})
public class ContentAlbumListFragmentTest {
    static final String CODE = "2019092501";
    static String reply;
    static int requests;

    /** The TAC gateway: answers the album list with the test's reply, or fails without one. */
    @Implements(MtopRequester.class)
    public static class Gateway {
        @RealObject
        private MtopRequester requester;

        @Implementation
        protected void sendWithStrategy(HashMap data, NetStrategy strategy, String requestFlagValue) {
            if (!CODE.equals(requester.msCode)) {
                return;
            }
            requests++;
            IHomeTacRequest request = new IHomeTacRequest(requester.msCode, "1.0", false);
            if (reply == null) {
                requester.listener.onRequestFailure(request, "network", false);
            } else {
                requester.listener.onRequestSuccess(request, reply, false);
            }
        }
    }

    private ActivityController<SupportActivity> controller;

    private static String albums(String... titles) {
        StringBuilder items = new StringBuilder();
        for (int i = 0; i < titles.length; i++) {
            items.append(i == 0 ? "" : ",").append("{\"componentName\":\"ihome_album_list_item\",\"id\":\"c")
                    .append(i).append("\",\"albumId\":\"a").append(i).append("\",\"title\":\"").append(titles[i])
                    .append("\",\"contentNum\":\"").append(i + 1).append("\"}");
        }
        return "{\"data\":[{\"name\":\"oneColumn\",\"identify\":\"albums\",\"componentInfo\":[{\"name\":\"ihome_album_list_item\",\"type\":\"Native\",\"version\":\"1\"}],"
                + "\"items\":[" + items + "]}],\"page\":{\"hasNextPage\":false,\"total\":" + titles.length + "}}";
    }

    private ContentAlbumListFragment show() {
        requests = 0;
        JSONObject params = new JSONObject();
        params.put("serviceCode", "album_query");
        ContentAlbumListFragment page = new ContentAlbumListFragment();
        page.init(CODE, params, "");
        page.setInMainTab(true);
        controller = Robolectric.buildActivity(SupportActivity.class).setup();
        controller.get().loadRootFragment(android.R.id.content, page);
        ShadowLooper.idleMainLooper();
        return page;
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    @Test
    public void itListsTheAlbumsAndDropsOneRemovedElsewhere() {
        reply = albums("客厅", "卧室", "厨房", "书房");
        ContentAlbumListFragment page = show();

        assertEquals(1, requests);
        assertEquals(4, page.getAlbumCount());
        assertEquals(4, albumCells(page));
        View first = page.getRecyclerView().getLayoutManager().findViewByPosition(0);
        assertEquals("客厅", ((TextView) ((android.view.ViewGroup) first).getChildAt(0)).getText().toString());

        JSONObject removed = new JSONObject();
        removed.put("albumId", "a1");
        StateHub.getInstance().putState("album", "remove", removed);
        ShadowLooper.idleMainLooper();

        assertEquals(3, albumCells(page));
        assertEquals(1, requests);
    }

    @Test
    public void aFailedListShowsTheErrorViewWhoseRetryAsksAgain() {
        reply = null;
        ContentAlbumListFragment page = show();

        assertEquals(1, requests);
        assertEquals(View.VISIBLE, page.mErrorView.getVisibility());
        reply = albums("客厅");
        assertTrue(clickRetry(page.mErrorView));
        ShadowLooper.idleMainLooper();
        assertEquals(2, requests);
        assertEquals(1, albumCells(page));
    }

    /** The album cells shown (the list's footer is a cell too). */
    private static int albumCells(ContentAlbumListFragment page) {
        int n = 0;
        for (com.tmall.wireless.tangram3.structure.BaseCell cell : page.getAllCells()) {
            if (cell.l != null && cell.l.containsKey("albumId")) {
                n++;
            }
        }
        return n;
    }

    private static boolean clickRetry(View view) {
        if (view.hasOnClickListeners() && view.performClick()) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (clickRetry(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}
