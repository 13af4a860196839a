package com.taobao.homeai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.taobao.homeai.transition.TransitionParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayFullActivityTest {

    /** Opened from a video with its place on screen, the video grows to fill the page, and back shrinks it there before the page closes. */
    @Test
    public void theVideoGrowsFromItsPlaceAndBackShrinksItBeforeClosing() {
        TransitionParam from = new TransitionParam();
        from.left = 10;
        from.top = 100;
        from.bottom = 280;
        from.width = 200;
        from.height = 180;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayFullActivity.class);
        intent.putExtra("ANIM_PARAM", from);

        VideoPlayFullActivity page = Robolectric.buildActivity(VideoPlayFullActivity.class, intent).setup().get();
        View root = page.findViewById(R.id.main_root_layer);
        View video = page.findViewById(R.id.video_container);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(root.getMeasuredWidth(), video.getLayoutParams().width);
        assertEquals(root.getMeasuredHeight(), video.getLayoutParams().height);

        page.onBackPressed();
        assertFalse(page.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(200, video.getLayoutParams().width);
        assertEquals(10f, video.getTranslationX(), 0f);
        assertTrue(page.isFinishing());
    }
}
