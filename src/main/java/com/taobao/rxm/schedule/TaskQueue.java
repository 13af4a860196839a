/*
 * Keeps a bounded pool of idle ScheduledTask objects for reuse, with a default capacity of 50.
 * Both methods act only while RuntimeFlags.getForced() is true; otherwise takeTask yields null and
 * offerTask stores nothing, so callers must be ready to create a new task.
 */
package com.taobao.rxm.schedule;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import app.media.RuntimeFlags;

public class TaskQueue {
    public static transient volatile IpChange $ipChange;
    private final int capacity;
    private final Queue<ScheduledTask> queue;

    public TaskQueue() {
        this(50);
    }

    public TaskQueue(int capacity) {
        this.capacity = capacity;
        queue = new ConcurrentLinkedQueue<ScheduledTask>();
    }

    /**
     * Returns null both when pooling is off and when the pool is empty.
     */
    public ScheduledTask takeTask() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ScheduledTask)ipChange.ipc$dispatch("a.()Lcom/taobao/rxm/schedule/g;", new Object[]{this});
        }
        return RuntimeFlags.getForced() ? queue.poll() : null;
    }

    public boolean offerTask(ScheduledTask task) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Boolean)ipChange.ipc$dispatch("a.(Lcom/taobao/rxm/schedule/g;)Z", new Object[]{this, task});
        }
        if (task != null) {
            task.reset();
        }
        // The task is reset even when it is not stored. Returns false when pooling is off or the
        // pool already holds capacity tasks, e.g. the 51st offer to a default queue.
        return RuntimeFlags.getForced() && queue.size() < capacity && queue.offer(task);
    }
}
