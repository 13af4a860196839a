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

import com.taobao.android.pissarro.album.entities.MediaImage;
import com.taobao.android.tao.pissarro.WrapperPissarroService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImageGridFragmentTest {

    /** The device's pictures: a photo, a HEIF photo and a screenshot; by album (the count query) or of one album. */
    public static class PictureStore extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            if (projection[projection.length - 1].startsWith("COUNT(*)")) {
                MatrixCursor albums = new MatrixCursor(new String[]{"_id", "bucket_id", "bucket_display_name", "_data", "count"});
                albums.addRow(new Object[]{"21", "7", "Camera", "/sdcard/DCIM/a.jpg", 2});
                albums.addRow(new Object[]{"31", "8", "Screenshots", "/sdcard/Pictures/s.png", 1});
                return albums;
            }
            MatrixCursor pictures = new MatrixCursor(new String[]{"_id", "_data", "_size", "_display_name", "mime_type", "bucket_id", "bucket_display_name", "date_modified"});
            Object[][] rows = {{"21", "/sdcard/DCIM/a.jpg", 1200L, "a.jpg", "image/jpeg", "7", "Camera", 3L},
                    {"22", "/sdcard/DCIM/b.heic", 900L, "b.heic", "image/heic", "7", "Camera", 2L},
                    {"31", "/sdcard/Pictures/s.png", 300L, "s.png", "image/png", "8", "Screenshots", 1L}};
            for (Object[] row : rows) {
                if (args.length < 2 || args[1].equals(row[5])) {
                    pictures.addRow(row);
                }
            }
            return pictures;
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

    /** The grid shows the media store's pictures, the HEIF ones left out. */
    @Test
    public void theGridShowsThePicturesButHeif() throws Exception {
        Robolectric.setupContentProvider(PictureStore.class, "media");
        new WrapperPissarroService(RuntimeEnvironment.getApplication());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ImageGridFragment fragment = new ImageGridFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        long end = System.currentTimeMillis() + 5000;
        while (fragment.getAll().isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        List<String> names = new ArrayList<>();
        for (MediaImage image : fragment.getAll()) {
            names.add(image.getPath());
        }
        assertEquals("[content://media/external/images/media/21, content://media/external/images/media/31]", names.toString());
    }
}
