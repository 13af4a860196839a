package com.alibaba.android.pixel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.android.pixel.gl.TiltShiftManager;
import com.alibaba.android.pixel.widget.PixelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The pixel editor's tilt-shift gestures and its view's layers. */
@RunWith(RobolectricTestRunner.class)
public class PixelTiltShiftTest {

    private static MotionEvent event(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, x, y, 0);
    }

    @Test
    public void aOneFingerDragMovesTheOriginByTheImageFractionWithinTheImage() {
        TiltShiftManager tilt = new TiltShiftManager();
        tilt.init(RuntimeEnvironment.getApplication(), new Rect(0, 0, 500, 400));
        tilt.handleTouchEvent(event(MotionEvent.ACTION_DOWN, 100, 100));
        assertTrue(tilt.isTouching());
        tilt.handleTouchEvent(event(MotionEvent.ACTION_MOVE, 150, 60));
        assertEquals(0.6f, tilt.getOriginX(), 1e-4);
        assertEquals(0.4f, tilt.getOriginY(), 1e-4);
        tilt.handleTouchEvent(event(MotionEvent.ACTION_MOVE, 1000, -1000));
        assertEquals(1f, tilt.getOriginX(), 0);
        assertEquals(0f, tilt.getOriginY(), 0);
        tilt.handleTouchEvent(event(MotionEvent.ACTION_UP, 1000, -1000));
        assertFalse(tilt.isTouching());
    }

    @Test
    public void theOverlayDrawsThroughTheListenerAndACustomOverlayGoesOnTop() {
        PixelView view = new PixelView(RuntimeEnvironment.getApplication());
        final int[] drawn = new int[1];
        view.setOnDrawListener(new PixelView.OnDrawListener() {
            @Override
            public void onDrawFrame(Rect region) {
            }

            @Override
            public void onDrawOverlay(Canvas canvas) {
                drawn[0]++;
            }
        });
        assertSame(view.getFilterView(), view.getChildAt(0));
        view.getChildAt(1).draw(new Canvas());
        assertEquals(1, drawn[0]);

        View custom = new View(RuntimeEnvironment.getApplication());
        view.setCustomOverlay(custom);
        assertSame(custom, view.getChildAt(2));
        view.setCustomOverlay(null);
        assertEquals(2, view.getChildCount());
    }
}
