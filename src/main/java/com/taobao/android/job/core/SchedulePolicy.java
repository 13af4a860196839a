package com.taobao.android.job.core;

/**
 * How a stage runs its jobs: all on the scheduling thread, or the async ones on the executor.
 */
public enum SchedulePolicy {
    SEQUENTIAL,
    CONCURRENT
}
