// Stand-in for the publisher SDK's task center (com.taobao.android.publisher.service.export.ayscpublish.core.PublishTaskCenter): the publish tasks of this process and the listeners told of them.
package com.taobao.android.publisher.service.export.ayscpublish.core;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PublishTaskCenter {
    private static final PublishTaskCenter INSTANCE = new PublishTaskCenter();

    private final List<PublishTask> tasks = new CopyOnWriteArrayList<>();
    private final List<PublishTaskListener> listeners = new CopyOnWriteArrayList<>();

    public static PublishTaskCenter getInstance() {
        return INSTANCE;
    }

    /** A copy, oldest task first: the caller may reorder it. */
    public List<PublishTask> getTasks() {
        return new ArrayList<>(tasks);
    }

    public PublishTask getTask(String taskId) {
        for (PublishTask task : tasks) {
            if (task.getTaskId().equals(taskId)) {
                return task;
            }
        }
        return null;
    }

    public boolean hasTask(String taskId) {
        return getTask(taskId) != null;
    }

    /** Adds the task (once) and tells the listeners it was created. */
    public PublishTask addTask(PublishTask task) {
        if (!tasks.contains(task)) {
            tasks.add(task);
            for (PublishTaskListener listener : listeners) {
                listener.onCreate(task);
            }
        }
        return task;
    }

    /** Removes the task; the listeners are told it was cancelled. */
    public boolean removeTask(PublishTask task) {
        if (task == null || !tasks.remove(task)) {
            return false;
        }
        for (PublishTaskListener listener : listeners) {
            listener.onCancel(task);
        }
        return true;
    }

    public boolean removeTask(String taskId) {
        return removeTask(getTask(taskId));
    }

    /** Runs the task again: the listeners are told of the retry. */
    public boolean retryTask(String taskId) {
        PublishTask task = getTask(taskId);
        if (task == null) {
            return false;
        }
        for (PublishTaskListener listener : listeners) {
            listener.onRetry(task);
        }
        return true;
    }

    public void clearTasks() {
        for (PublishTask task : getTasks()) {
            removeTask(task);
        }
    }

    public boolean addListener(PublishTaskListener listener) {
        return listener != null && !listeners.contains(listener) && listeners.add(listener);
    }

    public boolean removeListener(PublishTaskListener listener) {
        return listeners.remove(listener);
    }

    /** Drops every task and listener, telling no one. */
    public void release() {
        tasks.clear();
        listeners.clear();
    }
}
