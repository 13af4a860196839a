package com.taobao.android.publisher.modules.newedit.image.crop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;

import com.taobao.android.publisher.modules.newedit.image.crop.view.image.LCImageCropContainer;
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
public class LCCropActivityTest {

    /** The picture loads under the crop frame with the ratio row; the 1:1 cell and Done save a square cut of it. */
    @Test
    public void theCropShowsThePictureAndSavesTheChosenRatio() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File photo = new File(dir, "lccrop_in.png");
        Bitmap source = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            source.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        File cut = new File(dir, "lccrop_out.png");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LCCropActivity.class)
                .putExtra("com.taobao.android.publisher.InputUri", Uri.fromFile(photo))
                .putExtra("com.taobao.android.publisher.OutputUri", Uri.fromFile(cut))
                .putExtra("com.taobao.android.publisher.CompressionFormatName", "PNG");
        LCCropActivity activity = Robolectric.buildActivity(LCCropActivity.class, intent).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();

        LCImageCropContainer container = activity.findViewById(R.id.lccrop_container);
        assertNotNull(container.getCropImageView().getViewBitmap());
        ViewGroup ratios = activity.findViewById(R.id.layout_aspect_ratio);
        assertEquals(6, ratios.getChildCount());

        ratios.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_crop));

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(Uri.fromFile(cut), shadow.getResultIntent().getParcelableExtra("com.taobao.android.publisher.OutputUri"));
        Bitmap result;
        try (FileInputStream in = new FileInputStream(cut)) {
            result = BitmapFactory.decodeStream(in);
        }
        assertEquals(result.getWidth() + "x" + result.getHeight(), result.getWidth(), result.getHeight());
        assertTrue(activity.isFinishing());
    }

    /** Without the picture's Uri the crop hands back its error and closes. */
    @Test
    public void withoutAPictureTheCropClosesWithItsError() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LCCropActivity.class);
        LCCropActivity activity = Robolectric.buildActivity(LCCropActivity.class, intent).setup().get();
        assertEquals(1003, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
