// Stand-in for the publisher SDK's task center (com.taobao.android.publisher.service.export.ayscpublish.core.PublishTaskCenter): the publish tasks of this process and the listeners told of them. An engine task (APublishTask) added here runs on the center's worker thread, one at a time; its events reach the listeners on the main thread.
package com.taobao.android.publisher.service.export.ayscpublish.core;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PublishTaskCenter {
    private static final PublishTaskCenter INSTANCE = new PublishTaskCenter();

    private final List<PublishTask> tasks = new CopyOnWriteArrayList<>();
    private final List<PublishTaskListener> listeners = new CopyOnWriteArrayList<>();
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());

    interface Event {
        void tell(PublishTaskListener listener);
    }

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

    /** Adds the task (once) and tells the listeners it was created; an engine task starts running. */
    public PublishTask addTask(PublishTask task) {
        if (!tasks.contains(task)) {
            tasks.add(task);
            for (PublishTaskListener listener : listeners) {
                listener.onCreate(task);
                listener.onTaskCreate(task);
                listener.onTaskAdded(task);
            }
            if (task instanceof APublishTask) {
                final APublishTask<?> engine = (APublishTask<?>) task;
                worker.execute(new Runnable() {
                    @Override
                    public void run() {
                        engine.run(PublishTaskCenter.this);
                    }
                });
            }
        }
        return task;
    }

    /** Removes the task (an engine task stops); the listeners are told it was cancelled. */
    public boolean removeTask(PublishTask task) {
        if (task == null || !tasks.remove(task)) {
            return false;
        }
        if (task instanceof APublishTask) {
            ((APublishTask<?>) task).stop();
        }
        for (PublishTaskListener listener : listeners) {
            listener.onCancel(task);
            listener.onTaskCancelled(task);
            listener.onPublishCancel(task);
            listener.onTaskRemoved(task);
            listener.onPublishRemoved(task);
            listener.onTaskCanceled(task);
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
        for (PublishTask task : tasks) {
            if (task instanceof APublishTask) {
                ((APublishTask<?>) task).stop();
            }
        }
        tasks.clear();
        listeners.clear();
    }

    /** An engine reports its progress (0 to 1). */
    public void onProgress(final PublishTask task, final float progress) {
        post(new Event() {
            @Override
            public void tell(PublishTaskListener listener) {
                listener.onPublishProgress(task, progress);
                listener.onTaskProgress(task, progress);
                listener.onProgress(task, progress);
            }
        });
    }

    /** An engine has uploaded the post's pictures. */
    public void onPicsUploaded(final PublishTask task) {
        post(new Event() {
            @Override
            public void tell(PublishTaskListener listener) {
                listener.onUploadSuccess(task);
            }
        });
    }

    public void onTaskUpdated(PublishTask task) {
        onPicsUploaded(task);
    }

    /** Tasks wait in the worker's queue and retry on their own, so a change of network starts nothing new. */
    public void onNetworkChanged() {
    }

    void onStarted(final PublishTask task) {
        post(new Event() {
            @Override
            public void tell(PublishTaskListener listener) {
                listener.onStart(task);
                listener.onTaskStarted(task);
                listener.onPublishStart(task);
                listener.onTaskStart(task);
            }
        });
    }

    void onRetried(final PublishTask task) {
        post(new Event() {
            @Override
            public void tell(PublishTaskListener listener) {
                listener.onRetry(task);
                listener.onPublishRetry(task);
                listener.onTaskWaiting(task);
                listener.onTaskRetry(task);
            }
        });
    }

    void onSucceeded(final PublishTask task) {
        tasks.remove(task);
        post(new Event() {
            @Override
            public void tell(PublishTaskListener listener) {
                listener.onPublishSuccess(task);
                listener.onTaskSucceeded(task);
                listener.onSuccess(task);
                listener.onTaskDestroy(task);
                listener.onComplete(task);
                listener.onTaskFinished(task);
            }
        });
    }

    void onFailed(final PublishTask task, final PublishError error) {
        tasks.remove(task);
        post(new Event() {
            @Override
            public void tell(PublishTaskListener listener) {
                listener.onPublishFailed(task, error);
                listener.onTaskFailed(task, error);
                listener.onError(task, error);
                listener.onTaskDestroy(task);
                listener.onComplete(task);
                listener.onTaskFinished(task);
            }
        });
    }

    private void post(final Event event) {
        main.post(new Runnable() {
            @Override
            public void run() {
                for (PublishTaskListener listener : listeners) {
                    event.tell(listener);
                }
            }
        });
    }
}
