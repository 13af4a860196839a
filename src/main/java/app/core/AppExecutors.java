/*
 * Supplies two executors: one posts each task to the main thread through a Handler bound to the
 * main Looper, and the other runs tasks on a single worker thread. The worker is made by a thread
 * factory that records it, so getBackgroundThread can return that thread.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.RestrictTo;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Executors for the main thread and for a single background worker thread.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class AppExecutors implements TaskExecutor3 {
    /**
     * The thread factory writes this when it creates the worker, and other threads read it, hence
     * volatile. It stays null until the first task reaches the background executor, because the
     * single-thread executor starts its thread lazily.
     */
    public volatile Thread workerThread;

    private final ExecutorService diskExecutor;

    private final Executor mainExecutor;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final ThreadFactory threadFactory = new ThreadFactory() {
        @Override
        public Thread newThread(@NonNull Runnable runnable) {
            Thread thread = Executors.defaultThreadFactory().newThread(runnable);
            workerThread = thread;
            return thread;
        }
    };

    {
        diskExecutor = Executors.newSingleThreadExecutor(threadFactory);
        mainExecutor = new Executor() {
            @Override
            public void execute(@NonNull Runnable runnable) {
                postToMainThread2(runnable);
            }
        };
    }

    @Override
    public Executor getMainThreadExecutor() {
        return mainExecutor;
    }

    @Override
    public void postToMainThread(Runnable command) {
        mainHandler.post(command);
    }

    @Override
    public Executor getBackgroundExecutor() {
        return diskExecutor;
    }

    public void postToMainThread2(Runnable command) {
        mainHandler.post(command);
    }

    @NonNull
    @Override
    public Thread getBackgroundThread() {
        return workerThread;
    }
}
