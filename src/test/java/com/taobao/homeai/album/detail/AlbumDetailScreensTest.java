package com.taobao.homeai.album.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.app.Dialog;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.homeai.R;
import com.taobao.homeai.common.CacheManager;
import com.taobao.homeai.data.PageUiModel;
import com.taobao.login4android.Login;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.media.StateHub;

@RunWith(RobolectricTestRunner.class)
// A sandbox of its own: the album events go through the state hub, which other tests' pages also listen on.
@Config(instrumentedPackages = "com.taobao.homeai.album.detail")
public class AlbumDetailScreensTest {
    /** An album's page as its post list caches it for the detail: two posts, the album's bar data. */
    private static final String PAGE = "{\"page\":{\"pageIndex\":1},"
            + "\"extra\":{\"albumId\":7,\"userId\":\"u1\",\"title\":\"Trip\",\"displayName\":\"Ann\","
            + "\"share\":{\"total\":2,\"info\":\"Trip\"}},"
            + "\"data\":[{\"identify\":\"posts\",\"name\":\"oneColumn\","
            + "\"componentInfo\":[{\"name\":\"PreLoadEndView\",\"type\":\"Native\",\"version\":\"1\"}],"
            + "\"items\":[{\"componentName\":\"PreLoadEndView\",\"id\":\"a\",\"postId\":\"p1\"},"
            + "{\"componentName\":\"PreLoadEndView\",\"id\":\"b\",\"postId\":\"p2\"}]}]}";

    private ActivityController<? extends AlbumBaseActivity> controller;

    @After
    public void close() {
        Login.session.setSession(null, null, null);
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private AlbumDetailActivity openDetail(String key, String page) {
        if (page != null) {
            CacheManager.getInstance().put(key, JSON.parseObject(page, PageUiModel.class));
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("ihome://m.ihome.com/albumDetail?albumId=7"));
        intent.putExtra("feedDataKey", key);
        intent.putExtra("postId", "p2");
        intent.putExtra("picIdx", 1);
        ActivityController<AlbumDetailActivity> c = Robolectric.buildActivity(AlbumDetailActivity.class, intent).setup();
        controller = c;
        ShadowLooper.idleMainLooper();
        return c.get();
    }

    /** The post detail shows the cached posts with the chosen picture, and the album in its bar. */
    @Test
    public void theDetailShowsTheCachedPostsAndTheAlbum() {
        AlbumDetailActivity screen = openDetail("album-1", PAGE);

        assertEquals(2, screen.feedFragment.getCells().size());
        assertEquals(1, screen.feedFragment.getCells().get(1).l.getIntValue("selectedIndex"));
        assertEquals("Trip", ((TextView) screen.findViewById(R.id.album_title_tv)).getText().toString());
        assertEquals("Ann", ((TextView) screen.findViewById(R.id.album_user_name_tv)).getText().toString());
        assertEquals(7, screen.albumModel.albumId);
    }

    /** Without a cached page the detail shows its empty view and stops the pull to refresh. */
    @Test
    public void noCachedPageShowsTheEmptyView() {
        AlbumDetailActivity screen = openDetail("album-2", null);

        assertEquals(View.VISIBLE, screen.feedFragment.getView().findViewById(R.id.error_view).getVisibility());
        assertFalse(AlbumDetailActivity.getRefreshLayout(screen).isEnabled());
    }

    /** The owner's page closes when its album is deleted elsewhere; another album's deletion is ignored. */
    @Test
    public void theOwnersPageClosesWhenItsAlbumIsRemoved() {
        Login.session.setSession("sid", "u1", "Ann");
        AlbumDetailActivity screen = openDetail("album-3", PAGE);

        JSONObject other = new JSONObject();
        other.put("albumId", "8");
        StateHub.getInstance().putState("album", "remove", other);
        ShadowLooper.idleMainLooper();
        assertFalse(screen.isFinishing());

        JSONObject mine = new JSONObject();
        mine.put("albumId", "7");
        StateHub.getInstance().putState("album", "remove", mine);
        ShadowLooper.idleMainLooper();
        assertTrue(screen.isFinishing());
    }

    /** The album's post list, opened from its link's query, shows the album in its bar and hosts its feed. */
    @Test
    public void thePostListShowsTheAlbumFromItsLink() {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("ihome://m.ihome.com/albumList?albumId=7&title=Trip&displayName=Ann"));
        ActivityController<AlbumDynamicDetailActivity> c =
                Robolectric.buildActivity(AlbumDynamicDetailActivity.class, intent).setup();
        controller = c;
        ShadowLooper.idleMainLooper();
        AlbumDynamicDetailActivity screen = c.get();

        assertEquals("Trip", ((TextView) screen.findViewById(R.id.album_title_tv)).getText().toString());
        assertTrue(screen.feedFragment.isAdded());
        assertEquals(screen.findViewById(R.id.fl_fragment_container), screen.feedFragment.getView().getParent());
        assertNull(screen.albumModel);
    }

    /** An album without posts: the post list takes its empty first page and still binds the album. */
    @Test
    public void thePostListBindsAnAlbumWithoutPosts() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("ihome://m.ihome.com/albumList?albumId=7"));
        ActivityController<AlbumDynamicDetailActivity> c =
                Robolectric.buildActivity(AlbumDynamicDetailActivity.class, intent).setup();
        controller = c;
        ShadowLooper.idleMainLooper();

        c.get().feedFragment.onResponse(JSON.parseObject("{\"extra\":{\"albumId\":7,\"title\":\"Trip\"},\"data\":[]}"),
                true, false, false);
        assertEquals(7, c.get().albumModel.albumId);
    }

    private static RecyclerView menuOf(Dialog dialog) {
        return find(dialog.getWindow().getDecorView());
    }

    private static RecyclerView find(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The more menu offers a visitor share and cancel; the owner of an album with a manager link also edit and delete. */
    @Test
    public void theMoreMenuOffersTheOwnerEditAndDelete() {
        AlbumDetailActivity visitorPage = openDetail("album-4", PAGE);
        visitorPage.findViewById(R.id.icon_more).performClick();
        assertEquals(2, menuOf(ShadowDialog.getLatestDialog()).getAdapter().getItemCount());
        controller.pause().stop().destroy();

        Login.session.setSession("sid", "u1", "Ann");
        AlbumDetailActivity ownerPage = openDetail("album-5", PAGE.replace("\"userId\":\"u1\",",
                "\"userId\":\"u1\",\"managerUrl\":\"ihome://m.ihome.com/albumManager\","));
        ownerPage.findViewById(R.id.icon_more).performClick();
        assertEquals(4, menuOf(ShadowDialog.getLatestDialog()).getAdapter().getItemCount());
    }
}
