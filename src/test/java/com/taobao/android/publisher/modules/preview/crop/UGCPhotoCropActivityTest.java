package com.taobao.android.publisher.modules.preview.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;

import com.taobao.homeai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UGCPhotoCropActivityTest {

    /** A rectangle crop of the asked size's shape: Done hands back the photo cut to that shape. */
    @Test
    public void theCropReturnsThePhotoCutToTheAskedShape() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cover.jpg");
        Bitmap source = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            source.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UGCPhotoCropActivity.class)
                .putExtra(UGCPhotoCropActivity.KEY_UGC_PIC_PATH, photo.getPath())
                .putExtra(UGCPhotoCropActivity.KEY_UGC_PIC_CROP_SHAPE, UGCPhotoCropActivity.SHAPE_RECT)
                .putExtra(UGCPhotoCropActivity.KEY_UGC_PIC_CROP_WIDTH, 300)
                .putExtra(UGCPhotoCropActivity.KEY_UGC_PIC_CROP_HEIGHT, 200);
        UGCPhotoCropActivity activity = Robolectric.buildActivity(UGCPhotoCropActivity.class, intent).setup().visible().get();
        CropImageView view = activity.findViewById(R.id.iv_photo);
        long end = System.currentTimeMillis() + 5000;
        while (view.getDrawable() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull(view.getDrawable());

        activity.findViewById(R.id.action_done).performClick();
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Bitmap result;
        try (FileInputStream in = new FileInputStream(shadow.getResultIntent().getStringExtra(UGCPhotoCropActivity.KEY_CROP_PHOTO_PATH))) {
            result = BitmapFactory.decodeStream(in);
        }
        // the whole photo's width, cut 3:2 (its edges cut to whole pixels)
        assertEquals(300, result.getWidth(), 1);
        assertEquals(200, result.getHeight(), 1);
        assertTrue(activity.isFinishing());
    }
}
