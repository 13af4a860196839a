package com.taobao.taopai.business.image.edit.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.taobao.homeai.R;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.image.edit.crop.view.PissarroCropView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The image editor's crop panel, shown as the editor shows it: a ratio button sets the frame, and
 * confirm hands the picture under the frame to the editor and takes the panel away.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageCropFragmentTest {

    @Test
    public void aRatioButtonSetsTheFrameAndConfirmHandsTheCropBack() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        AppCompatActivity host = controller.get();
        host.setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
        controller.setup();

        TaopaiParams params = new TaopaiParams();
        params.enableCutRatio = true;
        params.aspectRatioBitmask = 0xF;
        ImageCropFragment panel = ImageCropFragment.newInstance();
        Bundle args = new Bundle();
        args.putSerializable("pissaro_taopai_param", params);
        panel.setArguments(args);
        panel.setSourceBitmap(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888));
        final Bitmap[] cropped = new Bitmap[1];
        panel.setCallback((bitmap, originRect) -> cropped[0] = bitmap);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, panel).commitNow();

        PissarroCropView crop = panel.getCropView();
        crop.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        crop.layout(0, 0, 800, 1000);
        panel.getView().findViewById(R.id.radioButton_size_1).performClick();
        RectF frame = crop.getCropRect();
        assertEquals(frame.width(), frame.height(), 0.5f);

        panel.getView().findViewById(R.id.confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(cropped[0]);
        assertEquals(cropped[0].getWidth(), cropped[0].getHeight(), 1);
        assertFalse(panel.isAdded());
    }
}
