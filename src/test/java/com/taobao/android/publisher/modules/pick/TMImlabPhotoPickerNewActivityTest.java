package com.taobao.android.publisher.modules.pick;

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
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.taobao.android.publisher.modules.onlinepreview.OnlinePreviewActivity;
import com.taobao.homeai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TMImlabPhotoPickerNewActivityTest {

    /** The media store's files: two pictures in the Camera folder, newest first. */
    public static class MediaStore extends ContentProvider {
        static String dir;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // _id, _data, width, height, date_modified, media_type, parent, date_added, bucket_id
            cursor.addRow(new Object[]{21, dir + "/b.jpg", 640, 480, 200, 1, 7, 200, 7});
            cursor.addRow(new Object[]{22, dir + "/c.jpg", 640, 480, 100, 1, 7, 100, 7});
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

    /**
     * The older picker (pickBizType 3) shows the phone's photos; a photo's tap opens the online
     * preview on it, which shows the photos and hands a pick back to the picker.
     */
    @Test
    public void thePickerShowsThePhotosAndItsPreviewHandsAPickBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        java.io.File camera = new java.io.File(app.getCacheDir(), "Camera");
        camera.mkdirs();
        for (String name : new String[]{"b.jpg", "c.jpg"}) {
            new java.io.FileOutputStream(new java.io.File(camera, name)).close();
        }
        MediaStore.dir = camera.getPath();
        Robolectric.setupContentProvider(MediaStore.class, "media");
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Intent intent = new Intent(app, TMImlabPhotoPickerNewActivity.class)
                .setData(Uri.parse("http://m.shop.example/ihome/flipped_pick.html?pickBizType=3&maxPickCount=9&showCamera=false")).putExtra("folderIndex", 0);
        org.robolectric.android.controller.ActivityController<TMImlabPhotoPickerNewActivity> picker =
                Robolectric.buildActivity(TMImlabPhotoPickerNewActivity.class, intent).setup();
        RecyclerView grid = picker.get().findViewById(R.id.photo_set);
        waitFor(grid, 2);
        assertNotNull(picker.get().findViewById(R.id.tv_pick_confirm));

        grid.getChildAt(1).findViewById(R.id.thumbnail).performClick();
        Intent preview = shadowOf(app).getNextStartedActivity();
        assertEquals(OnlinePreviewActivity.class.getName(), preview.getComponent().getClassName());

        OnlinePreviewActivity gallery = Robolectric.buildActivity(OnlinePreviewActivity.class, preview).setup().get();
        ViewPager pager = gallery.findViewById(R.id.vp_grallery);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/2", ((TextView) gallery.findViewById(R.id.tv_index_indicate)).getText().toString());

        gallery.findViewById(R.id.cb_photo_select).performClick();
        gallery.onBackPressed();
        assertEquals(1101, shadowOf(gallery).getResultCode());
        picker.get().onActivityResult(1201, 1101, shadowOf(gallery).getResultIntent());
        assertEquals(String.format("\u5df2\u9009%d\u5f20", 1),
                ((TextView) picker.get().findViewById(R.id.tv_selected_count)).getText().toString());
    }
}
