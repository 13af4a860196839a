package com.taobao.android.task;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs tasks on the shared background thread pool.
 */
public class Coordinator {

    private static final ThreadPoolExecutor sExecutor = new ThreadPoolExecutor(
            4, 4, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
            r -> new Thread(r, "Coordinator"), new ThreadPoolExecutor.AbortPolicy());

    private static final ScheduledThreadPoolExecutor sScheduler = new ScheduledThreadPoolExecutor(1,
            r -> { Thread t = new Thread(r, "Coordinator-delay"); t.setDaemon(true); return t; });

    static {
        sExecutor.allowCoreThreadTimeOut(true);
    }

    public static void execute(Runnable runnable) {
        sExecutor.execute(runnable);
    }

    /** Runs the task on the pool; the pool's threads share one priority. */
    public static void execute(Runnable runnable, int priority) {
        execute(runnable);
    }

    /** Runs a tagged task on the pool. */
    public static void postTask(TaggedRunnable runnable) {
        execute(runnable);
    }

    /**
     * Runs the task on the pool once delayMillis have passed. The pool's threads share one
     * priority, so the priority asked for does not reorder tasks.
     */
    public static void execute(Runnable runnable, int priority, int delayMillis) {
        sScheduler.schedule(() -> execute(runnable), delayMillis, TimeUnit.MILLISECONDS);
    }

    /** A task named by a tag, for the logs. */
    public abstract static class TaggedRunnable implements Runnable {
        public final String tag;

        public TaggedRunnable(String tag) {
            this.tag = tag;
        }

        @Override
        public String toString() {
            return tag;
        }
    }
}
