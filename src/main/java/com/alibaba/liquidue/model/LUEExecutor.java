/*
 * Callback contract for running a strategy within a context and reporting through an
 * ExecutorCallback.
 */
package com.alibaba.liquidue.model;

import app.media.ExecutorCallback;

public interface LUEExecutor {
    void onExecute(LUEContext context, LUEStrategy strategy, ExecutorCallback callback);
}
