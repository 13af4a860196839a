/*
 * Lifecycle callback that keeps a weak reference to the most recently created instance of one
 * activity class, so routing code can reach the host without keeping it alive. Only
 * onActivityCreated does anything. An instance that implements ISupportActivity always replaces
 * the reference. For other instances, the reference is dropped unless the creating intent carries
 * the login-redirect marker set by FragmentRouter.handleIntent.
 */
package com.taobao.router.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import java.lang.ref.WeakReference;

import me.yokeyword.fragmentation.ISupportActivity;

public class RouterActivityTracker implements Application.ActivityLifecycleCallbacks {
    private static String logTag = "BaseRouterAdapter";
    /**
     * Compared by exact class, so subclasses of this activity are ignored.
     */
    private Class<? extends Activity> targetActivityClass;
    /**
     * Public and possibly null or cleared, so readers must check both the reference and get().
     */
    public WeakReference<ISupportActivity> activityRef;

    public RouterActivityTracker(Class<? extends Activity> targetActivityClass) {
        this.targetActivityClass = targetActivityClass;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // The marker check keeps an existing reference alive when the host is created through the
        // login redirect.
        if(targetActivityClass == activity.getClass() && !TextUtils.equals(activity.getIntent()
            .getStringExtra(FragmentRouter.INTENT_KEY_FROM), FragmentRouter.FROM_OUTER_ACTIVITY)) {

            if(this.activityRef != null) {
                this.activityRef.clear();
            }

            this.activityRef = null;
        }

        // This replaces the reference only when the instance implements ISupportActivity. Otherwise it stays null
        // or unchanged.
        if(targetActivityClass == activity.getClass() && activity instanceof ISupportActivity) {
            // Replaces any previous reference, so the newest instance of the class is the one
            // tracked.
            activityRef = new WeakReference<ISupportActivity>((ISupportActivity) activity);

        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }
}
