package com.taobao.taobao.scancode.lottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.view.View;

import com.taobao.homeai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LotteryActivityTest {

    /** With the camera allowed, the lottery scan shows its scan page: the camera preview, the viewfinder and the
     *  title bar, whose back button ends the screen. */
    @Test
    public void withTheCameraAllowedTheScanPageShows() {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        LotteryActivity screen = Robolectric.buildActivity(LotteryActivity.class).setup().get();

        assertTrue(screen.getSupportFragmentManager().findFragmentByTag("scanFragment") instanceof ScanFragment);
        assertNotNull(screen.findViewById(R.id.surface_view));
        assertNotNull(screen.findViewById(R.id.viewfinder_main));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.title).getVisibility());
        screen.findViewById(R.id.kakalib_button_nav_left).performClick();
        assertTrue(screen.isFinishing());
    }

    /** A screen recreated with its scan page keeps that one page, so no second one competes for the camera. */
    @Test
    public void aRecreatedScreenKeepsOneScanPage() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<LotteryActivity> controller = Robolectric.buildActivity(LotteryActivity.class).setup();
        controller.recreate();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().size());
    }
}
