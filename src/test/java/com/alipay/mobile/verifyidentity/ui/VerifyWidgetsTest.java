package com.alipay.mobile.verifyidentity.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.widget.Button;

import com.taobao.homeai.R;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class VerifyWidgetsTest {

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

    /** The SMS code box counts down with its resend button off, and turns it back on at the end. */
    @Test
    public void smsCodeBoxCountsDown() {
        VISmsCheckCodeInputBox box = new VISmsCheckCodeInputBox(RuntimeEnvironment.getApplication());
        Button resend = box.findViewById(R.id.check_code_resend);
        box.setCountDown(3);
        box.startCountDown();
        assertEquals("3秒后重发", resend.getText().toString());
        assertFalse(resend.isEnabled());
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals("重新发送", resend.getText().toString());
        assertTrue(resend.isEnabled());
    }
}
