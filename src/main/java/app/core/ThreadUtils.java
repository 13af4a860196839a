/*
 * Runs work on the main thread through one Handler on the main Looper, created when the class
 * loads. post is postDelayed with zero delay.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;

import com.android.alibaba.ip.runtime.IpChange;

public class ThreadUtils {
    public static transient volatile IpChange $ipChange;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static final boolean isMainThread() {
        IpChange change = $ipChange;
        if (change == null) {
            return Looper.myLooper() == Looper.getMainLooper();
        } else {
            return ((Boolean)change.ipc$dispatch("a.()Z", new Object[0])).booleanValue();
        }
    }

    public static final void postDelayed(Runnable action, long delayMillis) {
        IpChange change = $ipChange;
        if (change == null) {
            // On the main thread with no delay, the action runs inline before this returns, so
            // post from the main thread is synchronous. From any other thread, or with a positive
            // delay, the action is queued on the main Looper.
            if (isMainThread() && delayMillis <= 0L) {
                action.run();
            } else {
                mainHandler.postDelayed(action, delayMillis);
            }
        } else {
            change.ipc$dispatch("a.(Ljava/lang/Runnable;J)V", new Object[]{action, new Long(delayMillis)});
        }
    }

    public static final void post(Runnable action) {
        IpChange change = $ipChange;
        if (change == null) {
            postDelayed(action, 0L);
        } else {
            change.ipc$dispatch("a.(Ljava/lang/Runnable;)V", new Object[]{action});
        }
    }
}
