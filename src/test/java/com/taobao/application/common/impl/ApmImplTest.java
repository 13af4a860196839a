package com.taobao.application.common.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.taobao.application.common.IApmEventListener;
import com.taobao.application.common.IAppLaunchListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class ApmImplTest {

    private final ApmImpl apm = ApmImpl.getInstance();
    private final List<String> heard = new CopyOnWriteArrayList<>();

    private void idleApm() {
        shadowOf(apm.getHandler().getLooper()).idle();
    }

    private Application.ActivityLifecycleCallbacks recorder(final String name) {
        return new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) {}
            public void onActivityStarted(Activity a) {}
            public void onActivityResumed(Activity a) { heard.add(name + ":" + Thread.currentThread().getName()); }
            public void onActivityPaused(Activity a) {}
            public void onActivityStopped(Activity a) {}
            public void onActivitySaveInstanceState(Activity a, Bundle b) {}
            public void onActivityDestroyed(Activity a) {}
        };
    }

    @Test
    public void primaryCallbacksHearOnTheCallersThreadAndSecondaryOnesOnApmSec() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        apm.registerActivityCallbacks(recorder("primary"), true);
        apm.registerActivityCallbacks(recorder("secondary"), false);
        apm.getActivityCallbacks().onActivityResumed(activity);
        apm.getActivityCallbacksSecondary().onActivityResumed(activity);
        assertEquals("primary:" + Thread.currentThread().getName(), heard.get(0));
        idleApm();
        assertEquals("secondary:Apm-Sec", heard.get(1));
    }

    @Test
    public void aNullOrRepeatedCallbackIsRefused() {
        Application.ActivityLifecycleCallbacks callbacks = recorder("once");
        apm.registerActivityCallbacks(callbacks, true);
        for (Object[] bad : new Object[][]{{null, true}, {callbacks, false}}) {
            try {
                apm.registerActivityCallbacks((Application.ActivityLifecycleCallbacks) bad[0], (Boolean) bad[1]);
                fail();
            } catch (IllegalArgumentException expected) {
            }
        }
        try {
            apm.addApmEventListener(null);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void listenersHearEventsUntilRemovedAndLaunchListenersHearTheirStages() {
        IApmEventListener events = new IApmEventListener() {
            public void onEvent(int event) { heard.add("event " + event); }
        };
        apm.addApmEventListener(events);
        apm.addApmEventListener(events);
        apm.addAppLaunchListener(new IAppLaunchListener() {
            public void onEvent(int point, int flag) { heard.add("launch " + point + "/" + flag); }
        });
        apm.getApmEventListener().onEvent(2);
        apm.getAppLaunchListener().onEvent(1, 4);
        apm.removeApmEventListener(events);
        apm.getApmEventListener().onEvent(50);
        idleApm();
        assertEquals(2, heard.size());
        assertTrue(heard.contains("event 2"));
        assertTrue(heard.contains("launch 1/4"));
    }
}
