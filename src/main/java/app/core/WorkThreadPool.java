/*
 * Provides one lazily built, process-wide ThreadPoolExecutor for uploader work, plus a submit
 * helper that returns null instead of throwing. getExecutor builds the pool on first use with
 * double-checked locking over a volatile field. It passes createExecutor 2 core threads, 4 maximum
 * threads, a 30 second idle timeout, a queue of 128 and a WorkThreadFactory. That factory numbers
 * thread names and sets each thread's Android priority as the thread starts.
 */
package app.core;

import android.os.Build;
import android.os.Process;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class WorkThreadPool {

    public static transient volatile IpChange $ipChange;

    /**
     * 共享线程池，首次使用时创建
     */
    private volatile static ThreadPoolExecutor sharedExecutor;

    /**
     * Priority given to the shared pool's WorkThreadFactory; it is read once, when the executor is
     * first built.
     */
    private static int threadPriority = Process.THREAD_PRIORITY_BACKGROUND;

    /**
     * 获取共享线程池
     *
     * @return 共享线程池
     */
    public static ThreadPoolExecutor getExecutor() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ThreadPoolExecutor) ipChange.ipc$dispatch("a.()Ljava/util/concurrent/ThreadPoolExecutor;", new Object[0]);
        }
        // A volatile read followed by a recheck inside the lock means only one executor is built,
        // even if several threads call this at the same moment.
        if (sharedExecutor == null) {
            synchronized (WorkThreadPool.class) {
                if (sharedExecutor == null) {
                    // Following ThreadPoolExecutor rules, tasks 1 and 2 start core threads and
                    // tasks 3 to 130 wait in the queue. Tasks 131 and 132 start the extra threads
                    // up to 4, and task 133 is rejected while all of these are still pending.
                    sharedExecutor = createExecutor(2, 4, 30, 128,
                            new WorkThreadFactory(threadPriority));

                    // Lets even the 2 core threads exit after 30 idle seconds, so an idle pool
                    // holds no threads; this is only called on API levels above FROYO.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
                        sharedExecutor.allowCoreThreadTimeOut(true);
                    }
                }
            }
        }

        return sharedExecutor;
    }

    public static Future<?> submit(Runnable runnable) {
        Future<?> future = null;
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Future) ipChange.ipc$dispatch("a.(Ljava/lang/Runnable;)Ljava/util/concurrent/Future;", new Object[]{runnable});
        }
        // Any Throwable, such as the rejection raised when the queue and all threads are full,
        // makes this return null, so callers have to handle a null Future.
        try {
            Future<?> tempFuture = getExecutor().submit(runnable);
            future = tempFuture;
            return future;
        } catch (Throwable th) {
            return future;
        }
    }


    public static class WorkThreadFactory implements ThreadFactory {

        public static transient volatile IpChange $ipChange;

        /**
         * Android process priority applied to each thread this factory creates.
         */
        private int priority = Process.THREAD_PRIORITY_BACKGROUND;
        /**
         * Counts per factory instance from 0, so threads are named "aus work thread:0", "aus work
         * thread:1" and so on.
         */
        private final AtomicInteger threadCounter = new AtomicInteger();

        public WorkThreadFactory(int priority) {
            this.priority = priority;
        }

        @Override
        public Thread newThread(final Runnable r) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (Thread) ipChange.ipc$dispatch("newThread.(Ljava/lang/Runnable;)Ljava/lang/Thread;", new Object[]{this, r});
            }
            final int threadIndex = threadCounter.getAndIncrement();
            return new Thread(r, "aus work thread:" + threadIndex) {
                @Override
                public void run() {
                    // Reads WorkThreadFactory's $ipChange; when it is set, the whole run body is
                    // replaced, including the call that runs r.
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("run.()V", new Object[]{this});
                        return;
                    }
                    // Process.setThreadPriority changes the calling thread, so it has to run here
                    // on the new thread, before the Runnable runs.
                    Process.setThreadPriority(priority);
                    super.run();
                }
            };
        }
    }

    public static ThreadPoolExecutor createExecutor(int coreWorkSize, int maxWorkSize,
                                                    int idleTimeout, int queueCapacity, ThreadFactory threadFactory) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ThreadPoolExecutor) ipChange.ipc$dispatch("a.(IIIILjava/util/concurrent/ThreadFactory;)Ljava/util/concurrent/ThreadPoolExecutor;", new Object[]{new Integer(coreWorkSize), new Integer(maxWorkSize), new Integer(idleTimeout), new Integer(queueCapacity), threadFactory});
        }
        LinkedBlockingQueue<Runnable> pendingQueue = null;
        // A capacity of 0 or less gives an unbounded queue; the pool then never grows past
        // coreWorkSize, because extra threads start only once the queue is full.
        if (queueCapacity > 0) {
            pendingQueue = new LinkedBlockingQueue<Runnable>(queueCapacity);
        } else {
            pendingQueue = new LinkedBlockingQueue<Runnable>();
        }

        // idleTimeout is taken in seconds, so the 30 from getExecutor means 30 seconds before an
        // idle thread ends.
        return new ThreadPoolExecutor(coreWorkSize, maxWorkSize,
                idleTimeout, TimeUnit.SECONDS,
                pendingQueue, threadFactory);
    }

}
