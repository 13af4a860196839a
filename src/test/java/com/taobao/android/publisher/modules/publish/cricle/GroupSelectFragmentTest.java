package com.taobao.android.publisher.modules.publish.cricle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.taobao.android.nav.Nav;
import com.taobao.browser.jsbridge.ui.FloatLayerActivity;
import com.taobao.homeai.R;
import com.taobao.homeai.launcher.InitPreLoadHomeActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class GroupSelectFragmentTest {

    /** The publish page's group search link, routed as the launch registers the routes, opens the
     *  group picker in the float layer with its list; its close mark closes the layer. */
    @Test
    public void theGroupSearchLinkShowsThePickerInTheFloatLayer() throws Exception {
        // frames only as the clock is moved on: the picker's loading mark would run frame after frame while the list loads
        ShadowChoreographer.setPaused(true);
        InitPreLoadHomeActivity.addRouterRule();
        Application app = RuntimeEnvironment.getApplication();
        Bundle extras = new Bundle();
        extras.putString(FloatLayerActivity.INTENT_URL, "ihome://m.ihome.com/groupSearch");
        extras.putString("bizType", "publish");
        assertTrue(Nav.from(app).withExtras(extras).toUri("ihome://m.ihome.com/floatLayer"));
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        FloatLayerActivity screen = Robolectric.buildActivity(FloatLayerActivity.class, started).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));

        GroupSelectFragment picker = (GroupSelectFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        assertNotNull(picker);
        View list = screen.findViewById(R.id.good_recycler_view);
        assertTrue(list.isShown());
        // no server answers here, so the first page fails and the network error panel shows
        assertEquals(View.VISIBLE, screen.findViewById(R.id.good_error_view).getVisibility());
        screen.findViewById(R.id.good_select_close).performClick();
        assertTrue(screen.isFinishing());
    }
}
