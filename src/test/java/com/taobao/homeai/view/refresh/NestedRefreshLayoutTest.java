package com.taobao.homeai.view.refresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NestedRefreshLayoutTest {
    /** A 100 px header that writes down what the layout tells it. */
    static class Header extends View implements NestedRefreshLayout.PullHeaderListener {
        final List<String> calls = new ArrayList<>();

        Header(Context context) {
            super(context);
            setMinimumHeight(100);
        }

        @Override public void onPull(int offset, int total, int height) { }
        @Override public void onPullActionUp(boolean canRefresh) { calls.add("up " + canRefresh); }
        @Override public void doRefresh() { calls.add("refresh"); }
        @Override public void stop() { calls.add("stop"); }
    }

    private NestedRefreshLayout layout;
    private Header header;
    private View content;
    private int pulls;
    private boolean scrolledDown;
    private boolean doneAtOnce;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        layout = new NestedRefreshLayout(context);
        content = new View(context);
        layout.addView(content);
        header = new Header(context);
        layout.setRefreshView(header);
        layout.setRefreshOffsetCalculator(new RefreshOffsetCalculator(0));
        layout.setOnPullListener(() -> { pulls++; return doneAtOnce; });
        layout.setChildScrollUpCallback((l, target) -> scrolledDown);
        layoutNow();
    }

    private void layoutNow() {
        layout.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 400, 800);
    }

    private void pull(float distance) {
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 0, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 40, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 10, distance, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 10, distance, 0));
        layoutNow();
    }

    @Test
    public void aPullPastTheHeaderRefreshesUntilFinished() {
        pull(300);

        assertTrue(layout.isRefreshing());
        assertEquals(1, pulls);
        assertEquals(100, content.getTop());
        assertEquals(0, header.getTop());
        assertEquals("[up true, refresh]", header.calls.toString());

        layout.finishRefresh();
        layoutNow();
        assertFalse(layout.isRefreshing());
        assertEquals(0, content.getTop());
        assertEquals(-100, header.getTop());
    }

    @Test
    public void aShortPullOrAScrolledListDoesNotRefresh() {
        pull(120);
        assertFalse(layout.isRefreshing());
        assertEquals(0, content.getTop());
        assertEquals("[up false, stop]", header.calls.toString());

        header.calls.clear();
        scrolledDown = true;
        pull(300);
        assertEquals(0, pulls);
        assertTrue(header.calls.isEmpty());
    }

    @Test
    public void aListenerThatIsDoneAtOnceClosesTheHeader() {
        doneAtOnce = true;
        layout.refreshing();
        layoutNow();

        assertEquals(1, pulls);
        assertFalse(layout.isRefreshing());
        assertEquals(0, content.getTop());
        assertEquals("[refresh, stop]", header.calls.toString());
    }
}
