package com.alibaba.triver.triver_render.view.weex;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class TRWXRenderContainerTest {

    /** A tap on a view inside the Weex render container reaches that view as a click. */
    @Test
    public void aTapReachesTheViewInside() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout page = new FrameLayout(activity);
        TRWXRenderContainer container = new TRWXRenderContainer(activity);
        View button = new View(activity);
        final boolean[] clicked = {false};
        button.setOnClickListener(v -> clicked[0] = true);
        container.addView(button, new FrameLayout.LayoutParams(100, 100));
        page.addView(container, new FrameLayout.LayoutParams(100, 100));
        activity.setContentView(page);
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        long now = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 50, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 50, 50, 0));
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertTrue(clicked[0]);
    }
}
