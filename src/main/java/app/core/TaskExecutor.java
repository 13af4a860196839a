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
}
