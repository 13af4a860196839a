/*
 * Forwards Android activity lifecycle and low-memory callbacks to the RenderViewManager singleton,
 * so render frames tied to an activity follow its resume, pause and destroy. Only the resumed,
 * paused, destroyed and low-memory callbacks do work; the others do nothing unless the static
 * $ipChange hook is set. In every method, a non-null hook receives the call, with a signature
 * string and the arguments, in place of the body below it.
 */
package app.core;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.res.Configuration;
import android.os.Bundle;

import com.android.alibaba.ip.runtime.IpChange;

public class ActivityLifecycleObserver implements Application.ActivityLifecycleCallbacks,ComponentCallbacks {
    /**
     * Static and volatile, so it is shared by all instances. Each method copies it to a local
     * before testing it, so the null check and the call use the same value.
     */
    public static transient volatile IpChange $ipChange;
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        IpChange ipc = $ipChange;
        if (ipc != null) {
            ipc.ipc$dispatch("onActivityCreated.(Landroid/app/Activity;Landroid/os/Bundle;)V", new Object[]{this, activity, savedInstanceState});
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        IpChange ipc = $ipChange;
        if (ipc != null) {
            ipc.ipc$dispatch("onActivityStarted.(Landroid/app/Activity;)V", new Object[]{this, activity});
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        IpChange ipc = $ipChange;
        if (ipc != null) {
            ipc.ipc$dispatch("onActivityResumed.(Landroid/app/Activity;)V", new Object[]{this, activity});
        } else{
            // The first call to getInstance creates the manager, whose constructor starts vsync
            // scheduling. After that, only frames whose activity is this one are resumed.
            RenderViewManager.getInstance().dispatchResume(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        IpChange ipc = $ipChange;
        if (ipc != null) {
            ipc.ipc$dispatch("onActivityPaused.(Landroid/app/Activity;)V", new Object[]{this, activity});
        } else{
            RenderViewManager.getInstance().dispatchPause(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        IpChange ipc = $ipChange;
        if (ipc != null) {
            ipc.ipc$dispatch("onActivityStopped.(Landroid/app/Activity;)V", new Object[]{this, activity});
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        IpChange ipc = $ipChange;
        if (ipc != null) {
            ipc.ipc$dispatch("onActivitySaveInstanceState.(Landroid/app/Activity;Landroid/os/Bundle;)V", new Object[]{this, activity,outState});
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        IpChange ipc = $ipChange;
        if (ipc != null) {
            ipc.ipc$dispatch("onActivityDestroyed.(Landroid/app/Activity;)V", new Object[]{this, activity});
        } else{
            // Destroy is forwarded, but the frame entries stay in the manager's map;
            // removeRenderFrame is what drops them.
            RenderViewManager.getInstance().dispatchDestroy(activity);
        }
    }



    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        IpChange ipc = $ipChange;
        if (ipc != null) {
            ipc.ipc$dispatch("onConfigurationChanged.(Landroid/content/res/Configuration;)V", new Object[]{this, newConfig});
        }
    }

    @Override
    public void onLowMemory() {
        IpChange ipc = $ipChange;
        if (ipc != null) {
            ipc.ipc$dispatch("onLowMemory.()V", new Object[]{this});
        } else{
            // Low memory is not tied to an activity, so the manager reaches every live frame.
            RenderViewManager.getInstance().dispatchLowMemory();
        }
    }
}
