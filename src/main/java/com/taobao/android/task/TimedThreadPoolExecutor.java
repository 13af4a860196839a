/*
 * Thread pool that times each task and reports any that run longer than Global's threshold.
 * execute wraps every command in TimedRunnable before queueing it, and ThreadPoolExecutor's submit
 * methods also go through execute, so Future tasks are timed the same way. TimedRunnable measures
 * wall-clock time around the task and hands slow ones to TimeoutReporter, tagged as async tasks.
 */
package com.taobao.android.task;

import android.support.annotation.NonNull;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 统计普通ThreadPoolExecutor线程池中Runnable或者Future任务的耗时, 达到阈值进行上报
 */
public class TimedThreadPoolExecutor extends ThreadPoolExecutor {

    public TimedThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory, RejectedExecutionHandler handler) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory, handler);
    }

    @Override
    public void execute(Runnable command) {
        super.execute(new TimedRunnable(command));
    }

    public static class TimedRunnable implements TaskReporter, Runnable {

        private final Runnable task;

        public TimedRunnable(Runnable task) {
            this.task = task;
        }

        @Override
        public void run() {
            long beginTime = System.currentTimeMillis();
            task.run();
            long elapsedTime = System.currentTimeMillis() - beginTime;
            // The comparison is strict: with the 3000 ms default, a 3000 ms task is not reported
            // and a 3001 ms task is.
            if (elapsedTime > Global.getTimeoutThreshold()) {
                // Passes the wrapped task rather than this wrapper, so the reported name comes
                // from the caller's runnable.
                report(task, elapsedTime, Global.TYPE_ASYNC);
            }
        }

        @Override
        public void report(Runnable runnable, long elapsedTime, String taskType) {
            TimeoutReporter.report(RunnableNameUtil.getInnerRunnableName(runnable), elapsedTime, taskType);
        }
    }

    public static class RunnableThreadFactory implements ThreadFactory {

        @Override
        public Thread newThread(@NonNull Runnable r) {
            // Each thread is named after the class of the runnable it is created for.
            return new Thread(r, r.getClass().getName());
        }
    }
}
