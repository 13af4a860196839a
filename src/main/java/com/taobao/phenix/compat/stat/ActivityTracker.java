/*
 * Records the local class name and intent data string of the most recently resumed activity so
 * that getPageName and getPageUrl can report them; the other lifecycle callbacks do no work of
 * their own. Values appear only after the tracker is registered as an Application lifecycle
 * callback and an activity has resumed, and until then both getters return null. Every method
 * first checks the static $ipChange hook and, when it is set, passes its arguments to ipc$dispatch
 * and uses that result instead of running its own body.
 */
package com.taobao.phenix.compat.stat;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * AppCompat Activity Tracker
 */

public class ActivityTracker implements Application.ActivityLifecycleCallbacks, PageInfo2 {
    /**
     * Each method reads this volatile field once into a local, so a concurrent change cannot fall
     * between the null check and the dispatch call.
     */
    public transient static volatile IpChange $ipChange;
    /**
     * Created eagerly at class load; getInstance returns it whenever $ipChange is null.
     */
    private static final ActivityTracker INSTANCE = new ActivityTracker();
    /**
     * Overwritten on each resume and never cleared, so after a pause or destroy these still hold
     * the last resumed activity's values.
     */
    private String pageName;
    private String pageUrl;

    /**
     * Default SingleTon
     *
     * @return ActivityTracker singleton
     */
    public static ActivityTracker getInstance() {
        IpChange change = $ipChange;
        return change != null ? (ActivityTracker) change.ipc$dispatch("c.()Lcom/taobao/phenix/compat/stat/b;", new Object[0]) : INSTANCE;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onActivityCreated.(Landroid/app/Activity;Landroid/os/Bundle;)V", new Object[]{this, activity, savedInstanceState});
        }

    }

    @Override
    public void onActivityStarted(Activity activity) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onActivityStarted.(Landroid/app/Activity;)V", new Object[]{this, activity});
        }

    }

    @Override
    public void onActivityResumed(Activity activity) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onActivityResumed.(Landroid/app/Activity;)V", new Object[]{this, activity});
            // Returning here keeps the local tracking below from also running after the hook has
            // handled the call.
            return;
        }

        if (activity != null) {
            pageName = activity.getLocalClassName();
            Intent intent = activity.getIntent();
            // With a null intent only pageName changes, so the two fields can describe different
            // activities; getDataString itself yields null when the intent has no data URI, e.g.
            // resuming A with a URI and then B without one leaves pageUrl null.
            if (intent != null) {
                pageUrl = intent.getDataString();
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onActivityPaused.(Landroid/app/Activity;)V", new Object[]{this, activity});
        }

    }

    @Override
    public void onActivityStopped(Activity activity) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onActivityStopped.(Landroid/app/Activity;)V", new Object[]{this, activity});
        }

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onActivitySaveInstanceState.(Landroid/app/Activity;Landroid/os/Bundle;)V", new Object[]{this, activity, outState});
        }

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onActivityDestroyed.(Landroid/app/Activity;)V", new Object[]{this, activity});
        }

    }

    @Override
    public String getPageName() {
        IpChange change = $ipChange;
        return change != null ? (String) change.ipc$dispatch("a.()Ljava/lang/String;", new Object[]{this}) : pageName;
    }

    @Override
    public String getPageUrl() {
        IpChange change = $ipChange;
        return change != null ? (String) change.ipc$dispatch("b.()Ljava/lang/String;", new Object[]{this}) : pageUrl;
    }
}
