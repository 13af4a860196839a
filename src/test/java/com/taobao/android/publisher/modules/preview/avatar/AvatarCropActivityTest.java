package com.taobao.android.publisher.modules.preview.avatar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Looper;

import com.taobao.homeai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AvatarCropActivityTest {

    /** The picker's photo is shown covering the square crop area; Done hands back a square crop of it, saved to a file. */
    @Test
    public void theAvatarCropShowsThePhotoAndReturnsASquareCrop() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "avatar.jpg");
        Bitmap source = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            source.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AvatarCropActivity.class)
                .putExtra(AvatarCropActivity.KEY_UGC_PIC_PATH, photo.getPath());
        ActivityController<AvatarCropActivity> controller = Robolectric.buildActivity(AvatarCropActivity.class, intent).setup().visible();
        AvatarCropActivity activity = controller.get();
        CropImageView view = activity.findViewById(R.id.iv_photo);
        long end = System.currentTimeMillis() + 5000;
        while (view.getDrawable() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull(view.getDrawable());

        // the photo covers the square in the middle of the 3:4 area, whatever its own shape
        int width = view.getWidth();
        RectF bound = new RectF();
        view.getImageBound(bound);
        assertTrue(bound.toString(), bound.left <= 0 && bound.right >= width);
        int height = width * 4 / 3;
        assertTrue(bound.toString(), bound.top <= (height - width) / 2 && bound.bottom >= (height + width) / 2);

        activity.findViewById(R.id.action_done).performClick();
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        String cropped = shadow.getResultIntent().getStringExtra(AvatarCropActivity.KEY_CROP_PHOTO_PATH);
        assertNotEquals(photo.getPath(), cropped);
        Bitmap result;
        try (java.io.FileInputStream in = new java.io.FileInputStream(cropped)) {
            result = BitmapFactory.decodeStream(in);
        }
        // the crop's edges are cut to whole pixels, so a side may lose one
        assertTrue(result.getWidth() + "x" + result.getHeight(), Math.abs(result.getWidth() - result.getHeight()) <= 1);
        assertTrue(activity.isFinishing());
    }

    /** Without a photo the crop says so and closes. */
    @Test
    public void withoutAPhotoTheCropCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AvatarCropActivity.class);
        AvatarCropActivity activity = Robolectric.buildActivity(AvatarCropActivity.class, intent).setup().get();
        assertTrue(activity.isFinishing());
    }
}
