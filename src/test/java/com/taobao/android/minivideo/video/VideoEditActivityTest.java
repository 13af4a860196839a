package com.taobao.android.minivideo.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.taobao.homeai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class VideoEditActivityTest {

    private static void drag(RangeBar bar, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        float y = bar.getHeight() / 2f;
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, toX, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, y, 0));
    }

    @Test
    public void draggingTheRangeBarSetsTheLengthCut() throws Exception {
        File video = File.createTempFile("clip", ".mp4");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoEditActivity.class)
                .putExtra("path", video.getPath())
                .putExtra("maxDuration", 10)
                .putExtra("duration", 12L);
        VideoEditActivity activity = Robolectric.buildActivity(VideoEditActivity.class, intent).setup().get();
        TextView length = activity.findViewById(R.id.tv_duration);
        assertEquals("10s/12s", length.getText().toString());

        RangeBar bar = activity.findViewById(R.id.rangeBar);
        bar.measure(0, 0);
        bar.layout(0, 0, 1000 + 2 * 12, 100);
        shadowOf(Looper.getMainLooper()).idle();
        // ten seconds over the bar: the left thumb let go near the third tick, the right near the eighth
        float start = bar.getLeft() + 12;
        float step = 100;
        drag(bar, start, start + 2 * step + 20);
        drag(bar, start + 10 * step, start + 8 * step - 30);
        assertEquals("6s/12s", length.getText().toString());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aMissingVideoClosesTheCutter() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoEditActivity.class)
                .putExtra("path", "/nowhere/clip.mp4");
        VideoEditActivity activity = Robolectric.buildActivity(VideoEditActivity.class, intent).setup().get();
        assertTrue(activity.isFinishing());
    }
}
