package app.core;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class TaskExecutor {

    public static transient volatile IpChange $ipChange;
    /**
     * Three threads are shared by all callers; extra tasks wait in an unbounded queue.
     */
    private static Executor executor = Executors.newFixedThreadPool(3);

    /**
     * The runnable is queued, not run on the caller's thread.
     */
    public static void execute(Runnable runnable){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/Runnable;)V", new Object[]{runnable});
            return;
        }
        executor.execute(runnable);
    }

    /** Runs on the main thread, where the record screen's posted work touches its views. */
    private static final android.os.Handler mainHandler = new android.os.Handler(android.os.Looper.getMainLooper());

    public static void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    /** Drops the posted work that has not run yet (the record screen calls it when it closes). */
    public static void release() {
        mainHandler.removeCallbacksAndMessages(null);
    }
}
