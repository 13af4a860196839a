/*
 * Forwards Android activity lifecycle events to one ActivityCallback. It turns start and stop
 * events into foreground and background notices by counting the activities that have started.
 * Created, resumed, paused and destroyed events go straight to the callback's matching methods,
 * and save-state events are ignored. The callback may be null, in which case events are dropped
 * but the counter still changes.
 */
package com.taobao.tools.looker.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 类说明：应用Activity生命周期回调类
 */
public class ActivityLifecycleDispatcher implements Application.ActivityLifecycleCallbacks {
    private ActivityCallback callback;
    /**
     * Number of activities that have started and not yet stopped; its changes drive the foreground
     * and background notices.
     */
    private int count = 0;

    public ActivityLifecycleDispatcher(ActivityCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Locked so the increment and its check happen together. When the count goes from 0 to 1,
        // as when the first activity starts, onForeground fires; later starts do not fire it.
        synchronized(this) {
            count++;
            if(count == 1 && callback != null) {
                callback.onForeground();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        synchronized(this) {
            count--;
            // Fires onBackground when the last started activity stops, for example when the count
            // drops from 1 to 0.
            if(count <= 0 && callback != null) {
                callback.onBackground();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if(callback != null) {
            callback.onActivityCreated2(activity, savedInstanceState);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (callback != null) {
            callback.onActivityResumed2(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (callback != null) {
            callback.onActivityPaused2(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (callback != null) {
            callback.onActivityDestroyed2(activity);
        }
    }

    public interface ActivityCallback {
        void onForeground();

        void onBackground();

        void onActivityResumed2(Activity activity);

        void onActivityPaused2(Activity activity);

        void onActivityCreated2(Activity activity, Bundle savedInstanceState);

        void onActivityDestroyed2(Activity activity);
    }
}
