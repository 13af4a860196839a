package com.taobao.android.launcher.biz.launcher;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.taobao.android.launcher.biz.task.ConditionalTask;
import com.taobao.application.common.ApmFacade;
import com.taobao.application.common.impl.ApmImpl;

import java.util.HashMap;

import app.media.AppStateTracker;

/**
 * Starts the APM: ApmImpl becomes ApmFacade's delegate, its two activity dispatchers hear the
 * application's activities, and AppStateTracker is told each switch between foreground and
 * background.
 */
public class InitAPM extends ConditionalTask {

    public InitAPM(String name) {
        super(name);
    }

    @Override
    public void run(Application application, HashMap<String, Object> params) {
        ApmImpl apm = ApmImpl.getInstance();
        ApmFacade.setDelegate(apm);
        application.registerActivityLifecycleCallbacks(apm.getActivityCallbacks());
        application.registerActivityLifecycleCallbacks(apm.getActivityCallbacksSecondary());
        apm.registerActivityCallbacks(new AppStateCallbacks(apm, new AppStateTracker()), true);
    }

    /** Counts started activities: 0 to 1 is the foreground, 1 to 0 the background. */
    static class AppStateCallbacks implements Application.ActivityLifecycleCallbacks {
        private final ApmImpl apm;
        private final AppStateTracker tracker;
        private int started;

        AppStateCallbacks(ApmImpl apm, AppStateTracker tracker) {
            this.apm = apm;
            this.tracker = tracker;
        }

        @Override
        public void onActivityStarted(Activity activity) {
            if (++started == 1) {
                tracker.onForeground();
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            apm.setCurrentActivity(activity);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (started > 0 && --started == 0) {
                tracker.onBackground();
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
