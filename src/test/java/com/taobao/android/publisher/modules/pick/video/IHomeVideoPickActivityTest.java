package com.taobao.android.publisher.modules.pick.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.taobao.homeai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IHomeVideoPickActivityTest {

    /** The media store: one folder with a 5 s and a 2 s video, no pictures. */
    public static class VideoStore extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "bucket_id", "bucket_display_name", "_data", "date_added", "duration"});
            if (uri.getPath().contains("video")) {
                cursor.addRow(new Object[]{11, 7, "Camera", "/sdcard/DCIM/a.mp4", 200L, 5000L});
                cursor.addRow(new Object[]{12, 7, "Camera", "/sdcard/DCIM/b.mp4", 100L, 2000L});
            }
            return cursor;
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

    private static void waitFor(RecyclerView list, int count) throws InterruptedException {
        for (int i = 0; i < 500 && (list.getAdapter() == null || list.getAdapter().getItemCount() != count); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    /** The picker lists the device's videos under "all videos", masks the too-short one, and picks a usable one at a tap. */
    @Test
    public void listsTheVideosMasksATooShortOneAndPicksAUsableOne() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(VideoStore.class, "media");
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        IHomeVideoPickActivity activity = Robolectric.buildActivity(IHomeVideoPickActivity.class).setup().get();

        RecyclerView folders = activity.findViewById(R.id.rv_folder_list);
        waitFor(folders, 2);
        RecyclerView videos = activity.findViewById(R.id.rv_media_list);
        waitFor(videos, 2);

        assertEquals("\u6240\u6709\u89c6\u9891", ((TextView) activity.findViewById(R.id.tv_dir_name)).getText().toString());
        assertEquals(2, videos.getChildCount());
        View longOne = videos.getChildAt(0);
        assertEquals("00:05", ((TextView) longOne.findViewById(R.id.tv_video_duration)).getText().toString());
        assertEquals(View.GONE, longOne.findViewById(R.id.iv_disable).getVisibility());
        assertEquals(View.VISIBLE, videos.getChildAt(1).findViewById(R.id.iv_disable).getVisibility());

        longOne.findViewById(R.id.fl_select).performClick();
        assertTrue(activity.getUi().getSelectedMedia().size() == 1);
    }
}
