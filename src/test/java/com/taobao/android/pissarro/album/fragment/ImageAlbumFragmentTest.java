package com.taobao.android.pissarro.album.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.taobao.homeai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageAlbumFragmentTest {

    /** The device's picture albums, as the media store groups them: Camera (3) and Screenshots (2). */
    public static class AlbumStore extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor albums = new MatrixCursor(new String[]{"_id", "bucket_id", "bucket_display_name", "_data", "count"});
            albums.addRow(new Object[]{"21", "7", "Camera", "/sdcard/DCIM/a.jpg", 3});
            albums.addRow(new Object[]{"31", "8", "Screenshots", "/sdcard/Pictures/s.png", 2});
            return albums;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The album list shows all pictures first, then each album with its count. */
    @Test
    public void theAlbumListShowsAllPicturesThenEachAlbum() throws Exception {
        Robolectric.setupContentProvider(AlbumStore.class, "media");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ImageAlbumFragment fragment = new ImageAlbumFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ListView list = fragment.getView().findViewById(R.id.list);
        long end = System.currentTimeMillis() + 5000;
        while (fragment.getAdapter().getCount() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(3, fragment.getAdapter().getCount());
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals(activity.getString(R.string.pissarro_all_photos),
                ((TextView) list.getChildAt(0).findViewById(R.id.album_display_name)).getText().toString());
        assertEquals("(5)", ((TextView) list.getChildAt(0).findViewById(R.id.album_total)).getText().toString());
        assertEquals("Screenshots", ((TextView) list.getChildAt(2).findViewById(R.id.album_display_name)).getText().toString());
    }
}
