// Stand-in for com.taobao.message.kit.threadpool.BaseRunnable, a class that the first commit uses and holds in no file of its package, written from its callers: A task for the message thread pool: run() calls execute(), so an exception stays inside the task and does not end the worker thread.
package com.taobao.message.kit.threadpool;

/**
 * A task for the message thread pool: run() calls execute(), so an exception stays inside the
 * task and does not end the worker thread.
 */
public abstract class BaseRunnable implements Runnable {

    public abstract void execute();

    @Override
    public void run() {
        try {
            execute();
        } catch (Throwable e) {
            android.util.Log.e("BaseRunnable", "task failed", e);
        }
    }
}
