package com.taobao.android.publisher.modules.publish.good;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.taobao.android.nav.Nav;
import com.taobao.browser.jsbridge.ui.FloatLayerActivity;
import com.taobao.homeai.R;
import com.taobao.homeai.launcher.InitPreLoadHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GoodSelectFragmentTest {

    /** The post page's goods link, routed as the launch registers the routes, opens the goods
     *  picker in the float layer with its search input and list; its close mark closes the layer. */
    @Test
    public void theGoodsLinkShowsThePickerInTheFloatLayer() throws Exception {
        // frames only as the clock is moved on: the picker's loading mark would run frame after frame while the list loads
        ShadowChoreographer.setPaused(true);
        InitPreLoadHomeActivity.addRouterRule();
        Application app = RuntimeEnvironment.getApplication();
        Bundle extras = new Bundle();
        extras.putString(FloatLayerActivity.INTENT_URL, "ihome://m.ihome.com/goodSelect");
        extras.putString("bizType", "publish");
        assertTrue(Nav.from(app).withExtras(extras).toUri("ihome://m.ihome.com/floatLayer"));
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        FloatLayerActivity screen = Robolectric.buildActivity(FloatLayerActivity.class, started).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));

        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.fl_container) instanceof GoodSelectFragment);
        assertTrue(screen.findViewById(R.id.good_select_search_et).isShown());
        assertTrue(screen.findViewById(R.id.good_recycler_view).isShown());
        // no server answers here, so the first page fails and the error panel says so
        assertTrue(screen.findViewById(R.id.good_error_view).isShown());
        screen.findViewById(R.id.good_select_close).performClick();
        assertTrue(screen.isFinishing());
    }
}
