package com.taobao.monitor.terminator.impl;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.taobao.monitor.terminator.common.ApmEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActivityLifecycleListenerTest {

    /** A screen that is paused and comes back is reported resumed again, once for each time it shows. */
    @Test
    public void aScreenThatComesBackIsReportedResumedAgain() {
        ApmEnvironment.getInstance().setContext(RuntimeEnvironment.getApplication());
        final List<String> calls = new ArrayList<>();
        new ActivityLifecycleListener(new ActivityListener() {
            @Override
            public void onActivityResumed(Activity activity) {
                calls.add("resumed");
            }

            @Override
            public void onActivityPaused(Activity activity) {
                calls.add("paused");
            }

            @Override
            public void onActivityEvent(Activity activity, String event) {
            }
        });

        Robolectric.buildActivity(Activity.class).setup().pause().resume();

        assertEquals(Arrays.asList("resumed", "paused", "resumed"), calls);
    }
}
