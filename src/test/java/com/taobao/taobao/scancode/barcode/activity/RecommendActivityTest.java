package com.taobao.taobao.scancode.barcode.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListView;

import com.taobao.homeai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RecommendActivityTest {

    /** The screen for a scanned barcode shows its goods list; its close button ends it. */
    @Test
    public void theScreenShowsItsListAndClosesFromItsButton() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecommendActivity.class)
                .setData(Uri.parse("?barcode=6901234567892"));
        RecommendActivity screen = Robolectric.buildActivity(RecommendActivity.class, intent).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        ListView list = screen.findViewById(R.id.recommended_goods);
        assertNotNull(list);
        screen.findViewById(R.id.goods_recommend_close).performClick();
        assertTrue(screen.isFinishing());
    }

    /** A request that fails on the network says so. */
    @Test
    public void aFailedRequestSaysSo() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecommendActivity.class)
                .setData(Uri.parse("?barcode=6901234567892"));
        Robolectric.buildActivity(RecommendActivity.class, intent).setup();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals("服务器在偷懒，请稍后再试。", ShadowToast.getTextOfLatestToast());
    }
}
