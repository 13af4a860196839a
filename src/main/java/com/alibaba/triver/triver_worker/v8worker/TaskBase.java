package com.alibaba.triver.triver_worker.v8worker;

/**
 * A task the V8 worker runs for a script (written from DelayedCallTask, its timer task): run once
 * it is due, finished once it is done (a second finish does nothing).
 */
public abstract class TaskBase implements Runnable {
    private boolean finished;

    public boolean isFinished() {
        return finished;
    }

    /** Marks the task done; false when it was done already. */
    public boolean finish() {
        if (finished) {
            return false;
        }
        finished = true;
        return true;
    }
}
