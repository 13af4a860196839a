/*
 * Runs submitted tasks one at a time on a single background thread. The static pool has one core
 * and one maximum thread and an unbounded queue, so tasks execute in submission order.
 */
package app.core;

import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ExecutorHolder {
    private static ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 30, TimeUnit.SECONDS,
            new LinkedBlockingDeque<Runnable>(), new NamedThreadFactory("Full-Trace"));

    static {
        // Letting the core thread time out means the thread exits after 30 idle seconds, and the
        // next submit starts a new one.
        executor.allowCoreThreadTimeOut(true);
    }

    public static Future<?> submit(Runnable runnable) {
        return executor.submit(runnable);
    }

    public static class NamedThreadFactory implements ThreadFactory{

        public String namePrefix;

        public NamedThreadFactory(String namePrefix) {
            this.namePrefix = namePrefix;
        }

        public AtomicInteger threadNumber = new AtomicInteger(0);
        @Override
        public Thread newThread(Runnable runnable) {
            // The counter starts at 0 and incrementAndGet runs before naming, so the first thread
            // is "Full-Trace1", the one after a timeout "Full-Trace2", and so on.
            Thread t = new Thread(runnable, namePrefix + threadNumber.incrementAndGet());
            t.setPriority(Thread.NORM_PRIORITY);
            return t;
        }
    }
}
