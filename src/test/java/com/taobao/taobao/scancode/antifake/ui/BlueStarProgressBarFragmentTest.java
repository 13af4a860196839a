package com.taobao.taobao.scancode.antifake.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BlueStarProgressBarFragmentTest {

    /** The scan's anti-fake progress shows a spinning bar while the check runs, and hide() hides it. */
    @Test
    public void theProgressShowsABarUntilHidden() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BlueStarProgressBarFragment progress = new BlueStarProgressBarFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, progress, "antiFakeProgressBarFragment").commitNow();
        View bar = ((ViewGroup) progress.getView()).getChildAt(0);
        assertTrue(bar instanceof ProgressBar);
        assertTrue(progress.isVisible());

        progress.hide();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(progress.isVisible());
    }
}
