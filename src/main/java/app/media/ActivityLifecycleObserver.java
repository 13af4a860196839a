/*
 * Relays Android activity lifecycle and memory callbacks to the RenderViewManager singleton so
 * render views follow their host activity. Only the resume, pause, destroy and low-memory
 * callbacks do work. The first three pass the activity along so only views tied to it are touched,
 * while low memory reaches every live view. The remaining callbacks have no body of their own.
 * Each method first checks the static $ipChange field and, when it is set, hands the call and its
 * arguments to it instead; where a body follows, that body is then skipped.
 */
package app.media;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.res.Configuration;
import android.os.Bundle;

import com.android.alibaba.ip.runtime.IpChange;

public class ActivityLifecycleObserver implements Application.ActivityLifecycleCallbacks, ComponentCallbacks {
    /**
     * Shared by all instances. Each call reads it once into a local, so a concurrent change cannot
     * swap it between the null check and the dispatch.
     */
    public transient static volatile IpChange $ipChange;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onActivityCreated.(Landroid/app/Activity;Landroid/os/Bundle;)V",
                    new Object[]{this, activity, savedInstanceState});
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onActivityStarted.(Landroid/app/Activity;)V",
                    new Object[]{this, activity});
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onActivityResumed.(Landroid/app/Activity;)V",
                    new Object[]{this, activity});
            return;
        }
        // RenderViewManager.getInstance() creates the manager on first use, so the first resume
        // may also be what builds its handlers and schedules its frame driver.
        RenderViewManager.getInstance().resumeViews(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onActivityPaused.(Landroid/app/Activity;)V",
                    new Object[]{this, activity});
            return;
        }
        RenderViewManager.getInstance().pauseViews(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onActivityStopped.(Landroid/app/Activity;)V",
                    new Object[]{this, activity});
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onActivitySaveInstanceState.(Landroid/app/Activity;Landroid/os/Bundle;)V",
                    new Object[]{this, activity, outState});
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onActivityDestroyed.(Landroid/app/Activity;)V",
                    new Object[]{this, activity});
            return;
        }
        // Destroy is matched per activity the same way as resume and pause. Views are not
        // unregistered here, so their entries remain in the manager's map.
        RenderViewManager.getInstance().destroyViews(activity);
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onConfigurationChanged.(Landroid/content/res/Configuration;)V",
                    new Object[]{this, config});
        }
    }

    @Override
    public void onLowMemory() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onLowMemory.()V",
                    new Object[]{this});
            return;
        }
        // Low memory is app-wide, so trimMemory applies to views of every activity, not just one.
        RenderViewManager.getInstance().trimMemory();
    }
}
