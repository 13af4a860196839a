package com.taobao.android.job.core.task;

/**
 * A job of the runner: its key and its work. The runner calls execute once all the jobs that it
 * depends on have run.
 */
public abstract class Task2<T, R> {

    private T id;
    private boolean runImmediately;

    public T getId() {
        return id;
    }

    public void setId(T id) {
        this.id = id;
    }

    /**
     * An immediate job runs on the thread that schedules its stage, never handed to the executor.
     */
    public void shouldRunImmediately(boolean immediately) {
        this.runImmediately = immediately;
    }

    public boolean isRunImmediately() {
        return runImmediately;
    }

    /**
     * An async job goes to the stage's executor, when there is one and it is not immediate.
     */
    public boolean isAsync() {
        return false;
    }

    public abstract R execute();

    @Override
    public String toString() {
        return String.valueOf(id);
    }
}
