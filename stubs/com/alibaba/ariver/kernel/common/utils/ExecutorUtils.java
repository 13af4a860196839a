// Stand-in for the mini-app kernel's thread helper (com.alibaba.ariver.kernel.common.utils.ExecutorUtils): runs a task on the main thread, at once when called there, or after a delay (a delayed one may be taken back); whether the caller is on it; a task of another kind on a background thread.
package com.alibaba.ariver.kernel.common.utils;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExecutorUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool();

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    public static void runOnMain(Runnable runnable, long delayMillis) {
        MAIN.postDelayed(runnable, delayMillis);
    }

    public static void removeOnMain(Runnable runnable) {
        MAIN.removeCallbacks(runnable);
    }

    /** A UI task runs on the main thread, any other kind on a background thread. */
    public static void execute(ExecutorType type, Runnable runnable) {
        if (type == ExecutorType.UI) {
            runOnMain(runnable);
        } else {
            BACKGROUND.execute(runnable);
        }
    }
}
