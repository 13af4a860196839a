/*
 * Process-wide entry point that routes each batch of BizModel records to the TaskExecutor for its
 * namespace, account type, account id and sync data type, creating that executor on first use. All
 * executors share one TaskFactoryPluginManager, so a factory registered through
 * registerTaskFactory is consulted by every executor, including ones created earlier. Obtain the
 * object through getInstance, since the constructor is private.
 */
package com.taobao.message.sync_sdk.executor;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.util.Env;
import com.taobao.message.sync_sdk.executor.inter.BaseTaskFactory;
import com.taobao.message.sync_sdk.util.KeyGenerator;

import java.util.concurrent.ConcurrentHashMap;
import java.util.List;
import java.util.Map;

public class TaskExecutorFacade {
    public static transient volatile IpChange $ipChange;
    private TaskFactoryPluginManager taskFactoryPluginManager;

    /**
     * Keyed by KeyGenerator.generate over the four routing values. Entries are added on first use
     * and nothing here removes them, so each executor and its started consumer stay for the life
     * of the facade.
     */
    private Map<String, TaskExecutor> taskExecutorMap = new ConcurrentHashMap<>();

    private TaskExecutorFacade() {
        taskFactoryPluginManager = new TaskFactoryPluginManager();
    }

    public void execute(int namespace, int accountType, String accountId, String syncDataType,
                        List<BizModel> bizModels, Map<String, Object> callContext) {
        IpChange $ipChange = TaskExecutorFacade.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("execute.(IILjava/lang/String;Ljava/lang/String;Ljava/util/List;Ljava/util/Map;)V", new Object[]{this, new Integer(namespace), new Integer(accountType), accountId, syncDataType, bizModels, callContext});
        } else if (TextUtils.isEmpty(syncDataType)) {
            if (Env.isDebug()) {
                throw new RuntimeException("syncDataType is null");
            }
        } else {
            getTaskExecutor(namespace, accountType, accountId, syncDataType).execute(bizModels, callContext);
        }
    }

    private TaskExecutor getTaskExecutor(int namespace, int accountType, String accountId, String syncDataType) {
        IpChange $ipChange = TaskExecutorFacade.$ipChange;
        if ($ipChange != null) {
            return (TaskExecutor) $ipChange.ipc$dispatch("getTaskExecutor.(IILjava/lang/String;Ljava/lang/String;)Lcom/taobao/message/sync_sdk/executor/TaskExecutor;", new Object[]{this, new Integer(namespace), new Integer(accountType), accountId, syncDataType});
        } else {
            // The map is read first without a lock. On a miss, the class-level lock and a second
            // lookup ensure that two threads missing together create only one executor, which
            // matters because TaskExecutor's constructor starts a consumer.
            String key = KeyGenerator.generate(namespace, accountType, accountId, syncDataType);
            TaskExecutor taskExecutor = taskExecutorMap.get(key);
            if (taskExecutor == null) {
                synchronized (TaskExecutorFacade.class) {
                    taskExecutor = taskExecutorMap.get(key);
                    if (null == taskExecutor) {
                        taskExecutor = new TaskExecutor(namespace, accountType, accountId, syncDataType,
                                taskFactoryPluginManager);
                        taskExecutorMap.put(key, taskExecutor);
                    }
                }
            }
            return taskExecutor;
        }
    }

    /***************************singleton*************************************/

    private static volatile TaskExecutorFacade instance;

    public static TaskExecutorFacade getInstance() {
        IpChange $ipChange = TaskExecutorFacade.$ipChange;
        if ($ipChange != null) {
            return (TaskExecutorFacade) $ipChange.ipc$dispatch("getInstance.()Lcom/taobao/message/sync_sdk/executor/TaskExecutorFacade;", new Object[0]);
        }
        // Double-checked creation; the volatile field makes the fully built instance visible to
        // threads that skip the lock.
        if (instance == null) {
            synchronized (TaskExecutorFacade.class) {
                if (instance == null) {
                    instance = new TaskExecutorFacade();
                }
            }
        }
        return instance;
    }

    public void registerTaskFactory(BaseTaskFactory taskFactory) {
        IpChange $ipChange = TaskExecutorFacade.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("registerTaskFactory.(Lcom/taobao/message/sync_sdk/executor/inter/BaseTaskFactory;)V", new Object[]{this, taskFactory});
        } else {
            // Affects later execute calls on every executor, since all of them hold this same
            // manager.
            taskFactoryPluginManager.registerTaskFactory(taskFactory);
        }
    }

}
