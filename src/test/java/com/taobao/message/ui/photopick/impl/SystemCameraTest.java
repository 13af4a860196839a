package com.taobao.message.ui.photopick.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.taobao.message.kit.cache.CacheConfig;
import com.taobao.message.kit.util.Env;
import com.taobao.message.ui.photopick.Camera;
import com.taobao.message.ui.photopick.ImageInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class SystemCameraTest {

    @Before
    public void forgetTheFileRootsOfAnEarlierApp() throws Exception {
        // FileProvider keeps each authority's folders in a static cache, filled by the first
        // test's app with that app's folders
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    @After
    public void forgetTheApp() {
        Env.setGlobalAppContext(null);
    }

    @Test
    public void aTakenPhotoIsScaledDownAndSavedIntoThePhotoCache() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Env.setGlobalAppContext(app);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final ImageInfo[] saved = new ImageInfo[1];
        SystemCamera camera = new SystemCamera(activity, 102);

        camera.doTakePhoto(new Camera.OnCaptureImageListener() {
            @Override
            public void onCaptureImageSaveFinish(ImageInfo result) {
                saved[0] = result;
            }

            @Override
            public void onCaptureImageSaveError() {
            }
        });
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, asked.intent.getAction());
        assertEquals(102, asked.requestCode);
        Uri output = asked.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertTrue(output.toString().endsWith("image.jpg"));

        // the camera app writes its photo where it was asked to
        File photo = new File(app.getExternalCacheDir(), "image.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(2000, 3000, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        camera.onBack(102, Activity.RESULT_OK, new Intent());
        long deadline = System.currentTimeMillis() + 10000;
        while (saved[0] == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertNotNull(saved[0]);
        assertTrue(saved[0].origPath.startsWith(CacheConfig.DISK_BASE));
        assertTrue(new File(saved[0].origPath).length() > 0);
        assertTrue(saved[0].origWidth < 2000 && saved[0].origHeight < 3000);
        assertEquals(3.0 / 2.0, (double) saved[0].origHeight / saved[0].origWidth, 0.01);
    }
}
