package com.taobao.android.launcher.biz.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.taobao.android.launcher.common.LauncherRuntime;
import com.taobao.application.common.ApmFacade;
import com.taobao.application.common.IApmEventListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class InitAPMTest {

    @Test
    public void afterTheLaunchAnActivityGoingToTheBackgroundAndBackReachesTheApmListeners() {
        assertTrue(LauncherRuntime.configuration.dispatcher.executed().contains("InitAPM"));
        final List<Integer> heard = new CopyOnWriteArrayList<>();
        ApmFacade.addApmEventListener(new IApmEventListener() {
            @Override
            public void onEvent(int event) {
                heard.add(event);
            }
        });
        Looper apm = ApmFacade.getHandler().getLooper();

        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        assertSame(screen.get(), ApmFacade.getCurrentActivity());
        screen.pause().stop();
        assertTrue(ApmFacade.getConfig().getBoolean("isInBackground", false));
        shadowOf(apm).idleFor(Duration.ofSeconds(9));
        assertFalse(heard.contains(50));
        shadowOf(apm).idleFor(Duration.ofSeconds(1));
        assertEquals(Integer.valueOf(50), heard.get(heard.size() - 1));

        screen.start().resume();
        shadowOf(apm).idle();
        assertEquals(Integer.valueOf(2), heard.get(heard.size() - 1));
        assertFalse(ApmFacade.getConfig().getBoolean("isInBackground", true));
    }
}
