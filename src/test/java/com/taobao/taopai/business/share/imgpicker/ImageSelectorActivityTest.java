package com.taobao.taopai.business.share.imgpicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.TextView;

import com.taobao.homeai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.ArrayList;

/**
 * The image selector as a screen opens it through ImagePicker: its link is opened for the config's
 * request code, the grid lists the device's pictures, and a picture tapped in single choice
 * without crop goes back to the caller.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageSelectorActivityTest {

    /** The device's picture store, holding one picture. */
    public static class Pictures extends ContentProvider {
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{path, "a.jpg", 1L, "7"});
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

    @Test
    public void thePickerOpensItsLinkAndATappedPictureGoesBack() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "a.jpg");
        picture.createNewFile();
        Pictures.path = picture.getAbsolutePath();
        Robolectric.setupContentProvider(Pictures.class, MediaStore.AUTHORITY);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ImagePicker.start(caller, new ImageConfig.Builder((context, path, view) -> { })
                .singleSelect().requestCode(3).build());
        ShadowActivity.IntentForResult opened = shadowOf(caller).getNextStartedActivityForResult();
        assertNotNull(opened);
        assertEquals(3, opened.requestCode);
        Intent intent = new Intent(opened.intent);
        String name = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        assertEquals(ImageSelectorActivity.class.getName(), name);

        Activity selector = Robolectric.buildActivity(ImageSelectorActivity.class,
                intent.setClassName(RuntimeEnvironment.getApplication(), name)).setup().get();
        assertEquals("所有图片", ((TextView) selector.findViewById(R.id.title_text)).getText().toString());
        GridView grid = selector.findViewById(R.id.image_selector_grid);
        assertEquals(1, grid.getAdapter().getCount());

        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(selector).getResultCode());
        ArrayList<String> result = shadowOf(selector).getResultIntent().getStringArrayListExtra(ImageSelectorActivity.EXTRA_RESULT);
        assertEquals(Pictures.path, result.get(0));
    }
}
