package com.taobao.android.publisher.modules.pick.fileprovider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentResolver;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import com.taobao.interact.publish.activity.ImageCaptrueActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import tb.StorageHelper;

/** The file provider that the camera channel hands its shot's file through. */
@RunWith(RobolectricTestRunner.class)
// own sandbox: FileProvider keeps each authority's roots (this test's temporary folders) in a static cache
@Config(instrumentedPackages = "com.taobao.android.publisher.modules.pick.fileprovider")
public class TMImlabFileProviderTest {

    private ActivityController<ImageCaptrueActivity> controller;

    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void theCameraWritesTheShotThroughTheProviderWhichAnswersItsNameAndSize() throws Exception {
        ProviderInfo declared = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveContentProvider("com.taobao.taobao.interactProvider", 0);
        assertEquals(TMImlabFileProvider.class.getName(), declared.name);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        controller = Robolectric.buildActivity(ImageCaptrueActivity.class).setup();
        Uri shot = shadowOf(controller.get()).getNextStartedActivityForResult().intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", shot.getScheme());
        assertEquals("com.taobao.taobao.interactProvider", shot.getAuthority());

        // the camera app writes the shot to the file behind the uri
        FileOutputStream out = new FileOutputStream(new File(StorageHelper.getCacheDir(controller.get()), "cache-photo.jpg"));
        out.write(new byte[]{1, 2, 3, 4, 5});
        out.close();
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

        Cursor row = resolver.query(shot, null, null, null, null);
        assertTrue(row.moveToFirst());
        assertEquals("cache-photo.jpg", row.getString(row.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
        assertEquals(5, row.getLong(row.getColumnIndex(OpenableColumns.SIZE)));
        row.close();
        assertEquals("image/jpeg", resolver.getType(shot));
    }
}
