/*
 * Lazily builds two shared executors: a general pool that queues every task, and a pool with a
 * small queue that drops the oldest waiting task when it is full.
 */
package app.media;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPools {

    private static Executor defaultExecutor;
    private static Executor discardingExecutor;

    public static synchronized Executor getDefaultExecutor() {
        if (defaultExecutor == null) {
            // Because the queue is unbounded, this pool never grows past its two core threads, and
            // any extra tasks wait in the queue.
            defaultExecutor = new ThreadPoolExecutor(
                    2, 4,
                    60, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>());
        }
        return defaultExecutor;
    }

    public static Executor getDiscardingExecutor() {
        if (discardingExecutor == null) {
            // One core thread runs at first. Further threads, up to six, start only once 32 tasks
            // are queued, and past that the oldest queued task is discarded to make room for the
            // new one.
            discardingExecutor = new ThreadPoolExecutor(
                    1, 6,
                    60, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>(32),
                    new ThreadPoolExecutor.DiscardOldestPolicy());
        }
        return discardingExecutor;
    }
}
