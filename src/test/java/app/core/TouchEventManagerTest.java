package app.core;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TouchEventManagerTest {

    @Test
    public void aListenerThatTakesTheDownGetsTheRestOfTheGesture() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout window = new FrameLayout(activity);
        FrameLayout root = new FrameLayout(activity);
        FrameLayout parent = new FrameLayout(activity);
        View canvas = new View(activity);
        parent.addView(canvas);
        root.addView(parent);
        window.addView(root);
        window.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 100, 100);

        final List<Integer> seen = new ArrayList<>();
        TouchEventManager.getInstance().bindTouchListener(canvas, new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                seen.add(event.getActionMasked());
                return true;
            }
        });

        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 20, 20, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 20, 20, 0));
        TouchEventManager.getInstance().unbindTouchListener(canvas);

        assertEquals(Arrays.asList(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP), seen);
    }
}
