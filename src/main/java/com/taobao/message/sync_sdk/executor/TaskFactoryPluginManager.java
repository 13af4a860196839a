/*
 * Keeps the registered task factories and splits a batch of BizModel records into tasks. getTasks
 * walks the records in order and adds each to a run while the current factory supports it. When a
 * record breaks the run, it hands the run to that factory's createTasks and looks up a new factory
 * for the record. Factories are searched in registration order, and the first one that supports a
 * record wins.
 */
package com.taobao.message.sync_sdk.executor;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.sync_sdk.executor.inter.BaseTask;
import com.taobao.message.sync_sdk.executor.inter.BaseTaskFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class TaskFactoryPluginManager {
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "TaskFactoryPluginManager";
    /**
     * Guarded by the monitor of lock; registration and the factory search in getTasks both
     * synchronize on it.
     */
    private List<BaseTaskFactory> taskFactories;

    /**
     * Only its monitor is used; the integer value is never read or changed.
     */
    private AtomicInteger lock = new AtomicInteger();

    public TaskFactoryPluginManager() {
        taskFactories = new ArrayList<>();
    }

    public void registerTaskFactory(BaseTaskFactory factory) {
        IpChange $ipChange = TaskFactoryPluginManager.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("registerTaskFactory.(Lcom/taobao/message/sync_sdk/executor/inter/BaseTaskFactory;)V", new Object[]{this, factory});
            return;
        }
        if (factory != null) {
            synchronized (lock) {
                taskFactories.add(factory);
            }
        }
    }

    public List<BaseTask> getTasks(int namespace, int accountType, String accountId, String syncDataType,
                                   List<BizModel> bizModelList, Map<String, Object> callContext) {
        IpChange $ipChange = TaskFactoryPluginManager.$ipChange;
        if ($ipChange != null) {
            return (List) $ipChange.ipc$dispatch("getTasks.(IILjava/lang/String;Ljava/lang/String;Ljava/util/List;Ljava/util/Map;)Ljava/util/List;", new Object[]{this, new Integer(namespace), new Integer(accountType), accountId, syncDataType, bizModelList, callContext});
        }
        if (null == bizModelList || bizModelList.isEmpty()) {
            // Null or empty input returns null rather than an empty list; TaskExecutor.execute
            // checks for both.
            return null;
        }
        List<BaseTask> ret = new ArrayList<>();
        BaseTaskFactory lastTaskFactory = null;
        List<BizModel> bizModels = new ArrayList<>();
        for (BizModel bizModel : bizModelList) {
            if (lastTaskFactory != null) {
                // The current factory keeps the record even if an earlier-registered factory would
                // also accept it.
                if (lastTaskFactory.isSupportType(namespace, accountType, accountId, syncDataType, bizModel)) {
                    bizModels.add(bizModel);
                    continue;
                } else {
                    // The run is flushed at the first record the current factory rejects. With
                    // factories [A, B] and records a1, a2, b1, a3, createTasks is called on A with
                    // [a1, a2], on B with [b1], then on A with [a3].
                    List<BaseTask> tasks = lastTaskFactory.createTasks(bizModels);
                    if (tasks != null && !tasks.isEmpty()) {
                        for (BaseTask task : tasks) {
                            task.setNamespace(namespace);
                            task.setAccountType(accountType);
                            task.setAccountId(accountId);
                            task.setSyncDataType(syncDataType);
                            // Every task made from one run gets the same list object, which holds
                            // that whole run.
                            task.setBizModels(bizModels);
                            task.setCallContext(callContext);
                        }
                        ret.addAll(tasks);
                    }
                    lastTaskFactory = null;
                    // A fresh list is started so the flushed tasks keep their own run.
                    bizModels = new ArrayList<>();
                }
            }
            synchronized (lock) {
                for (BaseTaskFactory factory : taskFactories) {
                    if (factory.isSupportType(namespace, accountType, accountId, syncDataType, bizModel)) {
                        lastTaskFactory = factory;
                        break;
                    }
                }
            }
            // A record no factory supports is dropped and also splits runs. With factories [A] and
            // records a1, x, a2, A gets one createTasks call with [a1] and another with [a2].
            if (lastTaskFactory != null) {
                bizModels.add(bizModel);
            }
        }
        // Flushes the last open run, since no later record arrives in the loop to trigger it.
        if (lastTaskFactory != null && !bizModels.isEmpty()) {
            List<BaseTask> tasks = lastTaskFactory.createTasks(bizModels);
            if (tasks != null && !tasks.isEmpty()) {
                for (BaseTask task : tasks) {
                    task.setNamespace(namespace);
                    task.setAccountType(accountType);
                    task.setAccountId(accountId);
                    task.setSyncDataType(syncDataType);
                    task.setBizModels(bizModels);
                    task.setCallContext(callContext);
                }
                ret.addAll(tasks);
            }
        }
        return ret;
    }
}
