package com.taobao.homeai.view.fresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeTBSwipeRefreshLayoutTest {
    private int refreshes;

    @Test
    public void anAutoRefreshShowsTheHeaderRefreshingAndTellsTheListenerUntilReset() {
        HomeTBSwipeRefreshLayout layout = new HomeTBSwipeRefreshLayout(RuntimeEnvironment.getApplication());
        layout.addView(new View(layout.getContext()));
        layout.enablePullRefresh(true);
        layout.setOnPullRefreshListener(() -> refreshes++);

        layout.setAutoRefreshing(true);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(layout.isRefreshing());
        assertEquals(TBHeaderBaseContainer.RefreshState.REFRESHING, layout.getRefreshHeader().getCurrentState());
        assertEquals(1, refreshes);

        layout.setRefreshing(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(layout.isRefreshing());
        assertEquals(TBHeaderBaseContainer.RefreshState.NONE, layout.getRefreshHeader().getCurrentState());
        assertEquals(1, refreshes);
    }
}
