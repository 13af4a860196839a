package com.alipay.mobile.verifyidentity.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class APImageViewTest {

    /** A recycling bitmap stays while shown, also inside a layer, and is recycled once replaced. */
    @Test
    public void recyclesTheBitmapItNoLongerShows() {
        APImageView view = new APImageView(RuntimeEnvironment.getApplication());
        APRecyclingBitmapDrawable first = new APRecyclingBitmapDrawable(view.getResources(),
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        view.setImageDrawable(new LayerDrawable(new Drawable[]{first}));
        assertFalse(first.getBitmap().isRecycled());
        view.setImageDrawable(null);
        assertTrue(first.getBitmap().isRecycled());
    }
}
