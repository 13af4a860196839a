/*
 * Static helpers that post, delay and cancel Runnables on one Handler bound to the main Looper,
 * and that test whether the caller runs on that Looper; null runnables are ignored.
 */
package app.media;

import android.os.Handler;
import android.os.Looper;

public final class MainThread2 {
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        if (null != runnable) {
            mainHandler.post(runnable);
        }
    }

    public static void postDelayed(Runnable runnable, long delay) {
        if (null != runnable) {
            mainHandler.postDelayed(runnable, delay);
        }
    }

    public static void removeCallbacks(Runnable runnable) {
        if (null != runnable) {
            mainHandler.removeCallbacks(runnable);
        }
    }

    public static boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    public static void clearMessages() {
        // Passing null removes every pending callback and message on the shared handler, including
        // ones posted by other callers.
        mainHandler.removeCallbacksAndMessages(null);
    }

}
