/*
 * Runs the business tasks for one combination of namespace, account type, account id and sync data
 * type. execute turns a batch of BizModel records into tasks through the shared
 * TaskFactoryPluginManager and puts them on an unbounded blocking queue. The TaskConsumer gets
 * this object as its TaskProvider, pulls tasks through provide() and runs each with its own call
 * context. After a task ends, finishTask either saves the task's highest sync id to SyncDataSource
 * or flags a memory error for the same key; while that flag reads true, later successes do not
 * advance the saved id.
 */
package com.taobao.message.sync_sdk.executor;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.sync_sdk.common.FinishTaskCallback;
import com.taobao.message.sync_sdk.common.SingleTaskConsumer;
import com.taobao.message.sync_sdk.common.TaskContext;
import com.taobao.message.sync_sdk.common.TaskProvider;
import com.taobao.message.sync_sdk.common.filter.InitTaskFilter;
import com.taobao.message.sync_sdk.datasource.SyncDataSource;
import com.taobao.message.sync_sdk.executor.inter.BaseTask;

import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

public class TaskExecutor implements FinishTaskCallback<BaseTask>, TaskProvider<BaseTask>{

    public static transient volatile IpChange $ipChange;
    private static final String TAG = "TaskExecutor";
    private int namespace;
    private int accountType;
    private String accountId;
    private String syncDataType;
    private TaskConsumer taskConsumer;
    /**
     * Hand-off between execute, which adds tasks, and provide, which blocks until one is
     * available. With no capacity bound, put never waits for space.
     */
    private LinkedBlockingQueue<BaseTask> taskBlockingQueue;

    private TaskFactoryPluginManager taskFactoryPluginManager;

    public static class TaskConsumer extends SingleTaskConsumer<BaseTask> {

        public static transient volatile IpChange $ipChange;

        public TaskConsumer(TaskProvider<BaseTask> taskProvider) {
            super(taskProvider);
        }

        @Override
        public void consume(BaseTask target, TaskContext context) {
            IpChange $ipChange = TaskConsumer.$ipChange;
            if ($ipChange != null) {
                $ipChange.ipc$dispatch("consume.(Lcom/taobao/message/sync_sdk/executor/inter/BaseTask;Lcom/taobao/message/sync_sdk/common/TaskContext;)V", new Object[]{this, target, context});
            } else {
                // Each task runs with the call context that TaskFactoryPluginManager.getTasks
                // attached to it, alongside the consumer's TaskContext.
                target.execute(context, target.getCallContext());
            }
        }
    }

    public TaskExecutor(int namespace, int accountType, String accountId, String syncDataType,
                        TaskFactoryPluginManager registry) {
        super();
        this.namespace = namespace;
        this.accountType = accountType;
        this.accountId = accountId;
        this.syncDataType = syncDataType;
        this.taskFactoryPluginManager = registry;
        // The queue is built before the consumer is created and started, and the filter and finish
        // callback are attached before start, so provide() and finishTask are ready for the first
        // task.
        taskBlockingQueue = new LinkedBlockingQueue<>();
        taskConsumer = new TaskConsumer(this);
        taskConsumer.addTaskFilter(new InitTaskFilter(namespace, accountType, accountId, syncDataType));
        taskConsumer.setFinishTaskCallback(this);
        taskConsumer.start();
    }

    public void execute(List<BizModel> bizModelList, Map<String, Object> callContext) {
        IpChange $ipChange = TaskExecutor.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("execute.(Ljava/util/List;Ljava/util/Map;)V", new Object[]{this, bizModelList, callContext});
            return;
        }
        if (MessageLog.isDebug()) {
            MessageLog.d("MessageSync", "TaskExecutor.execute(" + bizModelList + ")");
        }
        if (null != bizModelList && !bizModelList.isEmpty()) {
            // Tasks come back grouped by factory in the order of the records. A null or empty
            // result means no registered factory accepted any record, and nothing is queued.
            List<BaseTask> tasks = taskFactoryPluginManager.getTasks(namespace, accountType, accountId, syncDataType, bizModelList, callContext);
            if (MessageLog.isDebug()) {
                MessageLog.d("MessageSync", "TaskExecutor.tasks = " + tasks);
            }
            if (tasks != null && !tasks.isEmpty()) {
                for (BaseTask task : tasks) {
                    try {
                        this.taskBlockingQueue.put(task);
                    } catch (InterruptedException e) {
                        if (Env.isDebug()) {
                            throw new RuntimeException(e);
                        }
                        MessageLog.e(TAG, e);
                    }
                }
            }
        }
    }

    /**
     * Only shuts the consumer down; the queue and any tasks still in it are left as they are.
     */
    public void close() {
        IpChange $ipChange = TaskExecutor.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("close.()V", new Object[]{this});
        } else {
            this.taskConsumer.shutDown();
        }
    }

    @Override
    public BaseTask provide() {
        IpChange $ipChange = TaskExecutor.$ipChange;
        if ($ipChange != null) {
            return (BaseTask) $ipChange.ipc$dispatch("provide.()Lcom/taobao/message/sync_sdk/executor/inter/BaseTask;", new Object[]{this});
        }
        BaseTask baseTask = null;
        try {
            // Blocks the consumer until execute queues a task. If the wait is interrupted outside
            // debug mode, null is returned after logging.
            baseTask = taskBlockingQueue.take();
        } catch (InterruptedException e) {
            if (Env.isDebug()) {
                throw new RuntimeException(e);
            }
            MessageLog.e(TAG, e);
        }
        return baseTask;
    }

    @Override
    public void finishTask(BaseTask task, boolean success) {
        IpChange $ipChange = TaskExecutor.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("finishTask.(Lcom/taobao/message/sync_sdk/executor/inter/BaseTask;Z)V", new Object[]{this, task, new Boolean(success)});
            return;
        }
        if (!success) {
            MessageLog.e("MessageSync", "syncId = "+task.getSyncIds()+" execute failed, Please check!!!!");
        }
        // Logged at error level for every task, successful or not.
        MessageLog.e("MessageSync", "finishTask syncDataType = "+task.getSyncDataType()+",syncId = "+ task.getSyncIds() + ", isSuccess = " + success);
        if (success) {
            long maxSyncId = task.getMaxSyncId();
            // A max sync id of -1 means there is no id to save. The id is also held back while a
            // memory error is flagged for this key, so one failed task keeps later successes from
            // moving the saved position.
            if (maxSyncId != -1 && !SyncDataSource.getInstance().hasMemError(task.getNamespace(), task.getAccountType(), task.getAccountId(), task.getSyncDataType())) {
                SyncDataSource.getInstance().saveLocalSyncId(task.getNamespace(), task.getAccountType(), task.getAccountId(), task.getSyncDataType(), maxSyncId);
            }
        } else {
            // Failure only raises the flag; no sync id is saved for this task.
            SyncDataSource.getInstance().setHasMemError(task.getNamespace(), task.getAccountType(), task.getAccountId(), task.getSyncDataType(), true);
        }
    }
}
