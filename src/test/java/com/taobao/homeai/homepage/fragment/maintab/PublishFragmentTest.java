package com.taobao.homeai.homepage.fragment.maintab;

import static org.junit.Assert.assertNull;

import android.support.v4.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PublishFragmentTest {

    /** The publish dialog, shown under the "dialog" tag, removes itself at once. */
    @Test
    public void removesItselfWhenShown() {
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new PublishFragment().show(screen.getSupportFragmentManager(), "dialog");
        screen.getSupportFragmentManager().executePendingTransactions();
        ShadowLooper.idleMainLooper();
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("dialog"));
    }
}
