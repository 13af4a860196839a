// Stand-in for the mini-app kernel's thread helper (com.alibaba.ariver.kernel.common.utils.ExecutorUtils): runs a task on the main thread, at once when called there; whether the caller is on it.
package com.alibaba.ariver.kernel.common.utils;

import android.os.Handler;
import android.os.Looper;

public class ExecutorUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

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
}
