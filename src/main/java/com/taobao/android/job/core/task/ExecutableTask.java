package com.taobao.android.job.core.task;

/**
 * A job whose work is its own execute method.
 */
public abstract class ExecutableTask<T, R> extends Task<T, R> {
}
