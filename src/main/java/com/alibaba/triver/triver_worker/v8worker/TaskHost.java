package com.alibaba.triver.triver_worker.v8worker;

import android.os.Handler;

/**
 * What runs the V8 worker's tasks (written from DelayedCallTask): the worker thread's handler, and
 * the tasks it keeps by their id (their priority).
 */
public interface TaskHost {
    Handler getHandler();

    void removeTask(int id);
}
