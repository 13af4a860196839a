package com.taobao.android.publisher.modules.videopick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class IHomeVideoPickActivityTest {

    /** The device's videos, as the media store lists them: one folder, a 5 s and a 2 s video. */
    public static class VideoStore extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            if (projection.length == 5) {
                MatrixCursor folders = new MatrixCursor(new String[]{"_id", "bucket_id", "bucket_display_name", "_data", "count"});
                folders.addRow(new Object[]{"11", "7", "Camera", "/sdcard/DCIM/a.mp4", 2});
                return folders;
            }
            MatrixCursor videos = new MatrixCursor(new String[]{"_id", "bucket_id", "bucket_display_name", "_data", "duration", "width", "height"});
            videos.addRow(new Object[]{11, 7, "Camera", "/sdcard/DCIM/a.mp4", 5000L, 720, 1280});
            videos.addRow(new Object[]{12, 7, "Camera", "/sdcard/DCIM/b.mp4", 2000L, 720, 1280});
            return videos;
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

    /** A media store that answers no cursor. */
    public static class NoCursors extends VideoStore {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }
    }

    /** A media store that answers no cursor leaves the picker open with its all-videos folder only. */
    @Test
    public void aMediaStoreWithoutCursorsLeavesOnlyTheAllVideosFolder() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(NoCursors.class, "media");
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Nav.from(app).toUri("http://m.shop.example/app/flipped_video_pick.html");
        IHomeVideoPickActivity activity = Robolectric.buildActivity(IHomeVideoPickActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.rv_folder_list)).getAdapter().getItemCount());
    }

    /** The publish entry's video link opens the picker, which lists the device's videos and marks the too-short one. */
    @Test
    public void theVideoPickLinkListsTheVideosAndMasksATooShortOne() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(VideoStore.class, "media");
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Nav.from(app).toUri("http://m.shop.example/app/flipped_video_pick.html");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(IHomeVideoPickActivity.class.getName(),
                app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);

        ActivityController<IHomeVideoPickActivity> controller = Robolectric.buildActivity(IHomeVideoPickActivity.class, intent).setup();
        IHomeVideoPickActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));

        assertEquals("\u6240\u6709\u89c6\u9891", ((TextView) activity.findViewById(R.id.tv_dir_name)).getText().toString());
        RecyclerView videos = activity.findViewById(R.id.rv_video_list);
        videos.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        videos.layout(0, 0, 1080, 1920);
        assertEquals(2, videos.getChildCount());
        View longOne = videos.getChildAt(0);
        assertEquals("00:05", ((TextView) longOne.findViewById(R.id.tv_video_duration)).getText().toString());
        assertEquals(View.GONE, longOne.findViewById(R.id.v_video_limited_mask).getVisibility());
        assertEquals(View.VISIBLE, videos.getChildAt(1).findViewById(R.id.v_video_limited_mask).getVisibility());

        RecyclerView folders = activity.findViewById(R.id.rv_folder_list);
        assertEquals(2, folders.getAdapter().getItemCount());
    }
}
