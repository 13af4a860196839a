package com.taobao.android.job.core.task;

/**
 * A job that the registry hands out. Before it runs, intercept is asked with the job that wraps it;
 * a job that answers false is skipped.
 */
public abstract class Task<T, R> extends Task2<T, R> {

    public boolean intercept(Task<T, R> chain) {
        return true;
    }
}
