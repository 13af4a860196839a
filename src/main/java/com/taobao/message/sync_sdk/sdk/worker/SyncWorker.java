/*
 * Runs sync tasks for one namespace, account type and account id on its own consumer. addTask
 * turns a model into a task, attaches the call context and puts it in a merge queue. The consumer
 * started in the constructor pulls tasks through provide and runs each one with its stored call
 * context. Because the queue holds one pending task, tasks that arrive while one is waiting are
 * merged into it.
 */
package com.taobao.message.sync_sdk.sdk.worker;

import com.taobao.message.sync_sdk.common.SingleTaskConsumer;
import com.taobao.message.sync_sdk.common.TaskContext;
import com.taobao.message.sync_sdk.common.TaskProvider;
import com.taobao.message.sync_sdk.sdk.model.BaseSyncModel;
import com.taobao.message.sync_sdk.sdk.worker.task.BaseSyncTask;
import com.taobao.message.sync_sdk.sdk.worker.task.SyncTaskGenerator;

import java.util.Map;

public class SyncWorker implements TaskProvider<BaseSyncTask> {

    private MergeTaskLinkedBlockingQueue<BaseSyncTask> mergeTaskQueue;
    private TaskConsumer taskConsumer;
    private SyncTaskGenerator syncTaskGenerator;
    private int namespace;
    private int accountType;
    private String accountId;

    public SyncWorker(int namespace, int accountType, String accountId) {
        this.namespace = namespace;
        this.accountType = accountType;
        this.accountId = accountId;
        this.syncTaskGenerator = new SyncTaskGenerator();
        mergeTaskQueue = new MergeTaskLinkedBlockingQueue<>();
        // The consumer is started as soon as the worker exists, so provide can be called before
        // the constructor's caller gets the worker back.
        taskConsumer = new TaskConsumer(this);
        taskConsumer.start();
    }

    @Override
    public BaseSyncTask provide() {
        // This blocks until a task is queued, and returns null if the wait is interrupted.
        return mergeTaskQueue.popTask();
    }

    public void addTask(BaseSyncModel syncModel, Map<String, Object> callContext) {
        BaseSyncTask syncTask = syncTaskGenerator.generateTask(namespace, accountType, accountId, syncModel);
        // A model for which the generator returns no task is dropped without notice.
        if (syncTask != null) {
            // The context is set before enqueueing, so the consumer reads it from the task itself.
            syncTask.setCallContext(callContext);
            mergeTaskQueue.addTask(syncTask);
        }
    }

    public void close() {
        // Stops the consumer; tasks still queued are not run by this method.
        taskConsumer.shutDown();
    }

    public static class TaskConsumer extends SingleTaskConsumer<BaseSyncTask> {

        public TaskConsumer(TaskProvider<BaseSyncTask> provider) {
            super(provider);
        }

        @Override
        public void consume(BaseSyncTask syncTask, TaskContext context) {
            syncTask.execute(context, syncTask.getCallContext());
        }

    }
}
