/*
 * Provides the task executor interface with two destinations. Background work runs on a fixed pool
 * of two threads. Main-thread work is posted through a Handler on the main looper, and that
 * Handler is created on first use. isMainThread reports whether the caller is already on the main
 * looper's thread.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Executor for switching threads.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class ThreadSwitchExecutor extends android.arch.core.executor.TaskExecutor {

    /**
     * When this static hook is non-null, each method below forwards its call to it instead of
     * running locally.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * This object guards only the one-time creation of mainHandler.
     */
    private final Object lock = new Object();
    private ExecutorService executor;
    /**
     * The field is volatile so that a Handler assigned inside the lock is seen fully constructed
     * by threads that read it outside the lock.
     */
    @Nullable
    private volatile Handler mainHandler;

    public ThreadSwitchExecutor() {
        // At most two submitted tasks run at once, and further tasks wait in the pool's queue.
        this.executor = Executors.newFixedThreadPool(2);
    }

    @Override
    public void executeOnDiskIO(Runnable runnable) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/Runnable;)V", new Object[]{this, runnable});
        } else {
            executor.execute(runnable);
        }
    }

    @Override
    public void postToMainThread(Runnable runnable) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Ljava/lang/Runnable;)V", new Object[]{this, runnable});
            return;
        }
        // Lazily create the main-thread handler with double-checked locking
        if (mainHandler == null) {
            synchronized (lock){
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }

        mainHandler.post(runnable);
    }

    @Override
    public boolean isMainThread() {
        IpChange ipChange = $ipChange;
        // The check compares the main looper's thread with the calling thread, so it is true only
        // on the main thread.
        return ipChange != null ? ((Boolean) ipChange.ipc$dispatch("b.()Z", new Object[]{this})).booleanValue() : Looper.getMainLooper().getThread() == Thread.currentThread();
    }
}
