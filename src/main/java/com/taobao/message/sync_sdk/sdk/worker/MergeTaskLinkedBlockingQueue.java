/*
 * Holds at most one pending task and merges every later task into it until a consumer takes it.
 * The queue has capacity 1, and waitTask points at the task that is queued but not yet taken.
 * Producers call addTask and a single consumer blocks in popTask.
 */
package com.taobao.message.sync_sdk.sdk.worker;

import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.sync_sdk.sdk.worker.task.IMergeTask;

import java.util.concurrent.LinkedBlockingQueue;

public class MergeTaskLinkedBlockingQueue<E extends IMergeTask> {

    private static final String TAG = "MergeTaskLinkedBlockingQueue";

    private volatile E waitTask;
    private final Object lock = new Object();

    public LinkedBlockingQueue<E> mQueue = new LinkedBlockingQueue<>(1);

    public MergeTaskLinkedBlockingQueue() {
    }

    public void addTask(E task) {
        if (task == null) {
            return;
        }
        // The check and the enqueue happen under the same lock, so two producers cannot both see a
        // null waitTask and enqueue separately.
        synchronized (lock) {
            if (waitTask != null) {
                waitTask.mergeTask(task);
            } else {
                waitTask = task;
                try {
                    mQueue.put(task);
                } catch (InterruptedException e) {
                    // The put failed, so waitTask is cleared; otherwise later tasks would merge
                    // into a task that never reached the queue.
                    waitTask = null;
                    Thread.currentThread().interrupt();
                    MessageLog.e(TAG, e);
                }
            }
        }

    }

    public E popTask() {

        E task = null;
        try {
            // This blocks until a task arrives. If the thread is interrupted it returns null, and
            // that null goes back to the caller.
            task = mQueue.take();
            synchronized (lock) {
                // Once this clears, the next addTask enqueues a new task instead of merging.
                waitTask = null;
            }
        } catch (InterruptedException e) {
            MessageLog.e(TAG, e);
        }
        return task;
    }
}
