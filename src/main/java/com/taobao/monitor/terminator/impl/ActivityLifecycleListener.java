/*
 * Turns Application activity lifecycle callbacks into calls on an ActivityListener. Every callback
 * except save-instance-state reports a fixed event name such as "onCreated" through
 * onActivityEvent, and resume and pause also call dedicated delegate methods. The listener
 * registers itself in its constructor using the Context held by ApmEnvironment, so that context
 * must already be set to the Application. When the delegate is a StageEyeImpl, each resume also
 * hooks the activity's window.
 */
package com.taobao.monitor.terminator.impl;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.monitor.terminator.common.ApmEnvironment;

public class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {

    public static transient volatile IpChange $ipChange;
    private final ActivityListener delegate;

    /**
     * The stored context is cast to Application. If setContext was never called this fails with a
     * NullPointerException, and if it was given a non-Application Context it fails with a
     * ClassCastException.
     */
    public ActivityLifecycleListener(ActivityListener delegate) {
        ((Application) ApmEnvironment.getInstance().getContext())
                .registerActivityLifecycleCallbacks(this);
        this.delegate = delegate;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("onActivityCreated.(Landroid/app/Activity;Landroid/os/Bundle;)V", new Object[]{this, activity, savedInstanceState});
            return;
        }
        delegate.onActivityEvent(activity, "onCreated");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("onActivityStarted.(Landroid/app/Activity;)V", new Object[]{this, activity});
            return;
        }
        delegate.onActivityEvent(activity, "onStarted");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("onActivityResumed.(Landroid/app/Activity;)V", new Object[]{this, activity});
            return;
        }
        // On resume the dedicated resume method runs first, then the window hook for StageEyeImpl
        // delegates, and the generic "onResumed" event last.
        delegate.onActivityResumed(activity);
        if (delegate instanceof StageEyeImpl) {
            ((StageEyeImpl)delegate).hookActivityWindow(activity);
        }
        delegate.onActivityEvent(activity, "onResumed");
    }

    @Override
    public void onActivityPaused(Activity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("onActivityPaused.(Landroid/app/Activity;)V", new Object[]{this, activity});
            return;
        }
        // The event is reported first, then the pause, which is the reverse of the order used on
        // resume.
        delegate.onActivityEvent(activity, "onPaused");
        delegate.onActivityPaused(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("onActivityStopped.(Landroid/app/Activity;)V", new Object[]{this, activity});
            return;
        }
        delegate.onActivityEvent(activity, "onStopped");
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            // Saving instance state only goes to the hook when one is set; otherwise nothing is
            // reported to the delegate.
            ipChange.ipc$dispatch("onActivitySaveInstanceState.(Landroid/app/Activity;Landroid/os/Bundle;)V", new Object[]{this, activity, outState});
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("onActivityDestroyed.(Landroid/app/Activity;)V", new Object[]{this, activity});
            return;
        }
        delegate.onActivityEvent(activity, "onDestroyed");
    }

}
