// Stand-in for the host's application base (com.taobao.android.lifecycle): reports the app's activities as one lifecycle.
package com.taobao.android.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PanguApplication extends Application {

    /** Told of each activity's create, start, stop and destroy. */
    public interface CrossActivityLifecycleCallback {
        void onCreated(Activity activity);

        void onStarted(Activity activity);

        void onStopped(Activity activity);

        void onDestroyed(Activity activity);
    }

    private final List<CrossActivityLifecycleCallback> callbacks = new CopyOnWriteArrayList<>();
    private boolean forwarding;

    public void registerCrossActivityLifecycleCallback(CrossActivityLifecycleCallback callback) {
        callbacks.add(callback);
        if (!forwarding) {
            forwarding = true;
            registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
                @Override public void onActivityCreated(Activity a, Bundle b) {
                    for (CrossActivityLifecycleCallback c : callbacks) c.onCreated(a);
                }
                @Override public void onActivityStarted(Activity a) {
                    for (CrossActivityLifecycleCallback c : callbacks) c.onStarted(a);
                }
                @Override public void onActivityResumed(Activity a) { }
                @Override public void onActivityPaused(Activity a) { }
                @Override public void onActivityStopped(Activity a) {
                    for (CrossActivityLifecycleCallback c : callbacks) c.onStopped(a);
                }
                @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
                @Override public void onActivityDestroyed(Activity a) {
                    for (CrossActivityLifecycleCallback c : callbacks) c.onDestroyed(a);
                }
            });
        }
    }

    public void unregisterCrossActivityLifecycleCallback(CrossActivityLifecycleCallback callback) {
        callbacks.remove(callback);
    }

    /** Runs the task on the main thread: at once when called there, else posted to it. */
    public static void runOnUiThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }
}
