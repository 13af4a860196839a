package com.taobao.taobao.scancode.huoyan.util;

import android.os.AsyncTask;

import java.util.concurrent.Executor;

/**
 * Runs the scan page's decode tasks on its own executor (TaskExecutorBuilder makes one).
 */
public class TaskExecutor {
    private final Executor executor;

    TaskExecutor(Executor executor) {
        this.executor = executor;
    }

    @SafeVarargs
    public final <P> void execute(AsyncTask<P, ?, ?> task, P... params) {
        task.executeOnExecutor(executor, params);
    }
}
