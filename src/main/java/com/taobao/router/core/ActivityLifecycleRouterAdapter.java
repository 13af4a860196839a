/*
 * Listens to activity lifecycle callbacks and keeps a weak reference to one created instance of a
 * single configured activity class, provided that instance implements ISupportActivity. Only
 * onActivityCreated does local work. Every callback first checks the static IpChange field and,
 * when it is set, passes its arguments to it instead. The reference never keeps an activity alive,
 * so anything reading activityRef must handle a null or cleared value.
 */
package com.taobao.router.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import java.lang.ref.WeakReference;

/**
 * Tracks the latest instance of activityClass that implements me.yokeyword.fragmentation.ISupportActivity.
 */
public class ActivityLifecycleRouterAdapter implements Application.ActivityLifecycleCallbacks {

    /**
     * Checked at the start of each callback; a non-null value receives the method signature string
     * and the arguments, and the local body is skipped.
     */
    public static transient volatile IpChange $ipChange;
    private static String tag = "BaseRouterAdapter";
    /**
     * Compared with == against the runtime class, so instances of subclasses are not tracked.
     */
    private Class<? extends Activity> activityClass;
    public WeakReference<me.yokeyword.fragmentation.ISupportActivity> activityRef;

    public ActivityLifecycleRouterAdapter(Class<? extends Activity> activityClass) {
        this.activityClass = activityClass;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onActivityCreated.(Landroid/app/Activity;Landroid/os/Bundle;)V", new Object[]{this, activity, savedInstanceState});
            return;
        }
        // A matching instance created without "from_outer_activity" under the "router_route_from"
        // extra drops the old reference, so the newest normally launched instance wins; a missing
        // extra counts as a mismatch.
        if (activityClass == activity.getClass() && !TextUtils.equals(activity.getIntent().getStringExtra("router_route_from"), "from_outer_activity")) {
            if (activityRef != null) {
                activityRef.clear();
            }
            activityRef = null;
        }
        // An instance created with that extra takes over only if nothing is tracked or the old one
        // was collected; e.g. with instance A alive, instance B created from an outer activity
        // leaves the reference on A.
        if (activityClass == activity.getClass() && (activityRef == null || activityRef.get() == null)) {
            if (activity instanceof me.yokeyword.fragmentation.ISupportActivity) {
                activityRef = new WeakReference<me.yokeyword.fragmentation.ISupportActivity>((me.yokeyword.fragmentation.ISupportActivity) activity);
            }
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onActivityStarted.(Landroid/app/Activity;)V", new Object[]{this, activity});
            return;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onActivityResumed.(Landroid/app/Activity;)V", new Object[]{this, activity});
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
}
