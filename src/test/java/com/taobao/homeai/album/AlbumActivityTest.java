package com.taobao.homeai.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;
import com.taobao.homeai.view.tablayout.ExTabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.media.StateHub;

@RunWith(RobolectricTestRunner.class)
public class AlbumActivityTest {

    private static AlbumActivity openAlbum(String albumId) {
        Application app = RuntimeEnvironment.getApplication();
        Nav.from(app).toUri("ihome://m.ihome.com/album?albumId=" + albumId
                + "&title=Living%20room&subtitle=12%20posts&displayName=Ann");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(AlbumActivity.class.getName(),
                app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        AlbumActivity activity = Robolectric.buildActivity(AlbumActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String text(AlbumActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The album link opens the album page: its header from the link's params, and its two feed tabs. */
    @Test
    public void theAlbumLinkOpensThePageWithItsHeaderAndTabs() {
        AlbumActivity activity = openAlbum("42");
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container) instanceof AlbumHeaderFragment);
        assertEquals("Living room", text(activity, R.id.album_header_title));
        assertEquals("Living room", text(activity, R.id.toolbar_title));
        assertEquals("12 posts", text(activity, R.id.album_header_subtitle));
        assertEquals("Ann", text(activity, R.id.user_nick));
        ExTabLayout tabs = (ExTabLayout) activity.findViewById(R.id.tabLayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("全部", tabs.getTabAt(0).getText().toString());
        assertEquals("图集", tabs.getTabAt(1).getText().toString());
    }

    /** The album events: an update of this album retitles the page; removing another album leaves it, removing this one closes it. */
    @Test
    public void albumEventsRetitleAndCloseOnlyTheirOwnAlbum() {
        AlbumActivity activity = openAlbum("42");
        JSONObject update = new JSONObject();
        update.put("albumId", "42");
        update.put("title", "Kitchen");
        StateHub.getInstance().putState("album", "update", update);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Kitchen", text(activity, R.id.album_header_title));
        assertEquals("Kitchen", text(activity, R.id.toolbar_title));

        JSONObject other = new JSONObject();
        other.put("albumId", "7");
        StateHub.getInstance().putState("album", "remove", other);
        assertFalse(activity.isFinishing());

        JSONObject own = new JSONObject();
        own.put("albumId", "42");
        StateHub.getInstance().putState("album", "remove", own);
        assertTrue(activity.isFinishing());
    }
}
