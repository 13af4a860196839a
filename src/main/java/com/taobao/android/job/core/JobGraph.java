package com.taobao.android.job.core;

import com.taobao.android.job.core.task.Task2;

import java.util.List;

/**
 * The runtime's record shared by all stages: which jobs have run, in which stage, in what order.
 */
public interface JobGraph<T, R> {

    /**
     * Runs the job, on the executor when it is async and allowed to, else on this thread, and
     * returns its result.
     */
    R run(Task2<T, R> task, SchedulePolicy policy) throws Exception;

    void markDone(T key, String stage);

    /**
     * The stage that already ran this job, or null.
     */
    String doneIn(T key);

    /**
     * Every job that has run, in the order they ran.
     */
    List<T> executed();
}
