package com.taobao.taopai.business.view.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;

import com.taobao.homeai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The picture crop screen, opened from its link as the image selector opens it: the picture shows
 * in its crop frame, and confirming writes the frame, at the ratio asked for, to the output file.
 */
@RunWith(RobolectricTestRunner.class)
public class MainCropActivityTest {

    @Test
    public void theCropLinkShowsThePictureAndConfirmWritesItsSquareToTheOutput() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File picture = new File(dir, "picture.png");
        FileOutputStream out = new FileOutputStream(picture);
        Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        File output = new File(dir, "cropped.jpg");

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://h5.m.shop.example/taopai/crop.html"));
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertNotNull(info);
        assertEquals(MainCropActivity.class.getName(), info.activityInfo.name);
        intent.setClassName(info.activityInfo.packageName, info.activityInfo.name)
                .putExtra("IMAGE_PATH", picture.getAbsolutePath())
                .putExtra("video_cover_crop_ratio_x", 1)
                .putExtra("video_cover_crop_ratio_y", 1)
                .putExtra("output", output.getAbsolutePath());
        final Activity activity = Robolectric.buildActivity(MainCropActivity.class, intent).setup().get();
        // the crop view is the screen's crop fragment's
        assertTrue(((android.support.v4.app.FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentById(R.id.container) instanceof MainCropFragment);
        final CropImageView crop = activity.findViewById(R.id.cropImageView);
        waitFor(new Check() {
            public boolean done() {
                return crop.getDrawable() != null;
            }
        });

        activity.findViewById(R.id.imgbtn_taopai_share_confirm_crop_photo).performClick();
        waitFor(new Check() {
            public boolean done() {
                return activity.isFinishing();
            }
        });
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(output.getAbsolutePath(), bounds);
        assertEquals(200, bounds.outWidth);
        assertEquals(200, bounds.outHeight);
    }

    private interface Check {
        boolean done();
    }

    /** The crop view reads and writes on its own thread and answers on the main one. */
    private static void waitFor(Check check) {
        long end = System.currentTimeMillis() + 10000;
        while (!check.done()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
