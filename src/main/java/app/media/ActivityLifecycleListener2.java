/*
 * Lifecycle callback that flushes the shared EventBuffer whenever any activity stops, and does
 * nothing for the other lifecycle events. When the static $ipChange field is set, every callback
 * instead hands its name-and-signature string and its arguments to that object and skips its own
 * body. StateHub registers one instance with the application when its singleton is first built, so
 * flushing starts with the first StateHub.getInstance call.
 */
package app.media;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.android.alibaba.ip.runtime.IpChange;

public class ActivityLifecycleListener2 implements Application.ActivityLifecycleCallbacks {
    public static volatile transient IpChange $ipChange;

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // Reads the volatile field once into a local, so the null check and the dispatch use the
        // same object even if the field changes in between.
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("onActivityCreated.(Landroid/app/Activity;Landroid/os/Bundle;)V", new Object[]{this, activity, bundle});
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("onActivityStarted.(Landroid/app/Activity;)V", new Object[]{this, activity});
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("onActivityResumed.(Landroid/app/Activity;)V", new Object[]{this, activity});
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("onActivityPaused.(Landroid/app/Activity;)V", new Object[]{this, activity});
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("onActivityStopped.(Landroid/app/Activity;)V", new Object[]{this, activity});
            // The return keeps the flush from also running when the call has been forwarded.
            return;
        }
        // Runs on every stop of every activity, so the buffer is flushed each time any screen
        // leaves view.
        EventBuffer.getInstance().flush();
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("onActivitySaveInstanceState.(Landroid/app/Activity;Landroid/os/Bundle;)V", new Object[]{this, activity, bundle});
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("onActivityDestroyed.(Landroid/app/Activity;)V", new Object[]{this, activity});
        }
    }
}
