package com.alibaba.android.cart.kit.core;

/**
 * Task for asynchronous operation
 */
public abstract class BaseAsyncTask implements Runnable {
    /**
     * No error to be set to error code in default
     */
    public static final int ERROR_NONE = 0;
    public Thread worker;

    /**
     * when set before running, the work is skipped
     */
    public boolean cancelled = false;
    public String tag = null;
    public int errorCode = ERROR_NONE;
    private volatile Status status = Status.PENDING;
    private TaskHook callback = null;
    public int timeout = 5 * 60;
    public int progress = 0;
    private boolean enabled = true;
    /**
     * thread priority when starting up to be set, which ranges of 1-10 where 1 is the lowest priority
     * <b>by default 5</b>
     */
    private int priority = 5;

    private long timestamp = 0;

    public int count = 0;

    /**
     * Status goes to RUNNING and then always to FINISHED in finally, even when cancelled or when
     * doWork throws. Exceptions and OutOfMemoryError are printed, not rethrown.
     */
    public void run() {
        try {
            worker = Thread.currentThread();
            // smart update thread priority
            if (worker.getPriority() != priority) {
                worker.setPriority(priority);
            }

            // before executing
            status = Status.RUNNING;
            // execute actual work
            if (!cancelled) {
                doWork();
            }
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
            new Exception("OutOfMemoryError");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // after executing
            status = Status.FINISHED;
        }
    }

    /**
     * actual woke task to be implemented by subclass
     */
    public abstract void doWork();

    /**
     * start up to execute task by a TaskThread
     */
    public TaskThread execute() {
        TaskThread thread = new TaskThread(this);
        // A new thread inherits its creator's priority, so the value is only set explicitly when
        // it differs from 5. run() corrects any remaining mismatch.
        if (Thread.NORM_PRIORITY != priority) {
            thread.setPriority(priority);
        }
        thread.start();

        return thread;
    }

    /**
     * @return status of task, including PENDING, RUNNING, FINISHED, CANCELLED
     */
    public enum Status {
        PENDING, // Task has been created but not started
        RUNNING, // Task is running
        FINISHED, // Task is over
        CANCELLED, // Task is cancelled;
    }

    /**
     * The hook, which indicate the customization to get involved during the work proceeding
     */
    public interface TaskHook {
    }

    public static class TaskThread extends Thread {
        private BaseAsyncTask task;

        public TaskThread(BaseAsyncTask task) {
            super(task);
            this.task = task;
        }

        @Override
        public void run() {
            // Drops the task reference after running, so a finished thread that is still
            // referenced does not keep the task reachable.
            super.run();
            // release reference after work done
            task = null;
        }
    }
}
