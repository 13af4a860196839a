/*
 * Runs background tasks on a shared scheduled pool of three threads, created lazily under the
 * class lock. Its thread factory names threads with a rising counter and sets a fixed priority.
 * schedule2 replaces a pending delayed task with a new one. submit2 queues immediate work and
 * reports any failure to BehaviXMonitor instead of throwing.
 */
package app.media;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@SuppressWarnings("FieldCanBeLocal")
public class TaskExecutor {

    public static final int MSG_STORE = 1;
    public static final int MSG_UPLOAD = 2;
    public static final int MSG_ABTEST = 3;
    public static final int MSG_BACKGROUND = 4;
    public static final int MSG_CLEAN = 5;
    public static final int MSG_COMMIT = 6;
    public static final int MSG_CONFIG = 7;
    public static final int MSG_ORANGE_CONFIG = 8;
    public static final int MSG_CLOSE_DB = 9;

    private static ScheduledExecutorService scheduler;
    /**
     * The value 1 equals Thread.MIN_PRIORITY, so pool threads run at the lowest Java priority.
     */
    private static int threadPriority = 1;
    /**
     * Shared by every factory, so thread names stay unique, for example BehaviXTaskThread:0, then
     * BehaviXTaskThread:1.
     */
    private static final AtomicInteger threadIndex = new AtomicInteger();

    static public AtomicInteger getThreadIndex() {
        return threadIndex;
    }

    public static TaskExecutor instance = null;

    private TaskExecutor() {
    }

    public static class BehaviXThreadFactory implements ThreadFactory {
        private int priority;

        public BehaviXThreadFactory(int priority) {
            this.priority = priority;
        }

        @Override
        public Thread newThread(Runnable r) {
            int currentIndex = getThreadIndex().getAndIncrement();
            Thread thread = new Thread(r, "BehaviXTaskThread:" + currentIndex);
            thread.setPriority(priority);

            return thread;
        }
    }

    private synchronized static ScheduledExecutorService getScheduler() {
        if (scheduler == null) {
            // Three core threads, which the pool keeps alive once they have started.
            scheduler = Executors.newScheduledThreadPool(3, new BehaviXThreadFactory(threadPriority));
        }

        return scheduler;
    }

    public static synchronized TaskExecutor getInstance() {
        if (instance == null) {
            instance = new TaskExecutor();
        }
        return instance;
    }

    public final ScheduledFuture schedule2(ScheduledFuture task, Runnable command,
                                           long delayMillis) {
        // Callers pass back the future from their previous call; an unfinished one is cancelled,
        // interrupting it if it is already running, before the new command is scheduled after
        // delayMillis.
        if (task != null && !task.isDone()) {
            task.cancel(true);
        }
        return getScheduler().schedule(command, delayMillis, TimeUnit.MILLISECONDS);
    }

    public void submit2(Runnable task) {
        try {
            // submit can throw, for example RejectedExecutionException, or NullPointerException
            // for a null task, and those are reported rather than propagated; exceptions thrown
            // inside the task stay in the discarded Future.
            getScheduler().submit(task);
        } catch (Throwable ex) {
            BehaviXMonitor.reportException("TaskExecutor.submit", null, null, ex);
        }
    }
}
