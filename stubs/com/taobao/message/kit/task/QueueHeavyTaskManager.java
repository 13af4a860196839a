// Stand-in for com.taobao.message.kit.task.QueueHeavyTaskManager: heavy tasks (attachment uploads) queued per key; the tasks of one queue finish in the order they were queued, each told of its own success or failure once the tasks queued before it have finished
package com.taobao.message.kit.task;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QueueHeavyTaskManager {
    private static final QueueHeavyTaskManager INSTANCE = new QueueHeavyTaskManager();
    private final Map<String, List<HeavyTask>> mQueues = new HashMap<>();

    public static QueueHeavyTaskManager getInstance() {
        return INSTANCE;
    }

    public void enqueueHeavyTask(HeavyTask task) {
        synchronized (mQueues) {
            List<HeavyTask> queue = mQueues.get(task.queueKey);
            if (queue == null) {
                queue = new ArrayList<>();
                mQueues.put(task.queueKey, queue);
            }
            queue.add(task);
        }
    }

    public void invokeHeavyTaskSuccess(String queueKey, String taskKey, Object[] result) {
        finish(queueKey, taskKey, true, result);
    }

    public void invokeHeavyTaskFail(String queueKey, String taskKey) {
        finish(queueKey, taskKey, false, null);
    }

    private void finish(String queueKey, String taskKey, boolean success, Object[] result) {
        List<HeavyTask> ready = new ArrayList<>();
        synchronized (mQueues) {
            List<HeavyTask> queue = mQueues.get(queueKey);
            if (queue == null) {
                return;
            }
            for (HeavyTask task : queue) {
                if (task.taskKey.equals(taskKey) && !task.done) {
                    task.done = true;
                    task.success = success;
                    task.result = result;
                }
            }
            while (!queue.isEmpty() && queue.get(0).done) {
                ready.add(queue.remove(0));
            }
            if (queue.isEmpty()) {
                mQueues.remove(queueKey);
            }
        }
        for (HeavyTask task : ready) {
            if (task.success) {
                task.postJobSucceed(task.taskKey, task.result);
            } else {
                task.postJobFail(task.taskKey);
            }
        }
    }

    public abstract static class HeavyTask {
        final String queueKey;
        final String taskKey;
        boolean done;
        boolean success;
        Object[] result;

        public HeavyTask(String queueKey, String taskKey) {
            this.queueKey = queueKey;
            this.taskKey = taskKey;
        }

        public abstract void postJobSucceed(String taskKey, Object[] result);

        public abstract void postJobFail(String taskKey);
    }
}
