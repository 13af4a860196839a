/*
 * Keeps the registry of models and runs their compute requests through per-priority task queues
 * that ComputeThread workers drain. Registration stores each model by name, builds its Computer2
 * by reflection and indexes the model under every trigger type it declares; a re-registration
 * whose local resources are missing is parked in pendingRegistrations instead. addComputeTask
 * checks the request, fills a ComputeTask, queues it under the model's priority and wakes that
 * priority's threads. Those threads call pollTask to take the next task whose model is not already
 * running. Results and errors go through notifySuccess and notifyError, which either call the
 * callback directly or post it to the main thread.
 */
package com.tmall.android.dai.internal.compute;

import android.util.Pair;

import com.tmall.android.dai.DAICallback;
import com.tmall.android.dai.DAIError;
import com.tmall.android.dai.compute.DAIComputeService;
import com.tmall.android.dai.internal.config.Config;
import com.tmall.android.dai.internal.config.ConfigManager2;
import com.tmall.android.dai.internal.util.ComputeResourceController;
import com.tmall.android.dai.internal.util.JsonUtil;
import com.tmall.android.dai.internal.util.LogUtil;
import com.tmall.android.dai.internal.util.MainThreadPoster;
import com.tmall.android.dai.model.DAIModel;
import com.tmall.android.dai.model.DAIModelTriggerType;
import com.tmall.android.dai.model.ModelDependency;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.PriorityBlockingQueue;

import app.media.GlobalContext;
import app.media.ResourceChecker;

/**
 * DAIComputeService 的实现类
 */
public class ComputeServiceImpl implements DAIComputeService {

    private static final String TAG = "DAIComputeService";

    /**
     * Computer2 per model name, replaced on every registration and looked up by pollTask when it
     * hands a task to a thread.
     */
    private final ConcurrentHashMap<String, Computer2> linkComputers;
    /**
     * Keyed by model name; an entry here is required for addComputeTask to accept a model, and
     * registerModel uses it to tell a re-registration from a first one.
     */
    private final ConcurrentHashMap<Object, DAIModel> registeredModels;
    /**
     * Maps a trigger type to the models declaring it; the sets are copy-on-write so callers of
     * getModelsByTrigger can iterate while models are added or removed.
     */
    private final ConcurrentHashMap<DAIModelTriggerType, Set<DAIModel>> triggerModels;
    /**
     * One queue per TaskPriority, created lazily by getQueue; addComputeTask queues each task
     * under its model's priority.
     */
    private final ConcurrentHashMap<TaskPriority, PriorityBlockingQueue<ComputeTask>> priorityQueues;
    /**
     * Incremented under this object's lock in addComputeTask and passed to
     * ComputeResourceController as the submitted count.
     */
    private int runningCount;
    /**
     * 本地资源未就绪、待更新注册的模型
     */
    private Map<String, DAIModel> pendingRegistrations;

    /**
     * 本次会话中禁用的模型
     */
    private Set<String> disabledModels;

    /**
     * Also sets up the resource controller and schedules a WaitTimeoutMonitor on the shared
     * scheduler with a period argument of 10000.
     */
    public ComputeServiceImpl() {
        this.linkComputers = new ConcurrentHashMap<>();
        this.registeredModels = new ConcurrentHashMap<>();
        this.triggerModels = new ConcurrentHashMap<>();
        this.priorityQueues = new ConcurrentHashMap<>();
        this.disabledModels = new CopyOnWriteArraySet<>();
        runningCount = 0;
        pendingRegistrations = new ConcurrentHashMap<>();
        ComputeResourceController.init();
        ComputeThreadManager.getInstance().getScheduler().schedulePeriodically(new WaitTimeoutMonitor(), 10000);
    }

    /**
     * Three cases. When resource download is degraded, the model is registered at once, replacing
     * any earlier one. When a model of the same name exists, the new one replaces it only if
     * ResourceChecker finds its local files; otherwise it waits in pendingRegistrations and the
     * old model stays active. A first registration never checks files. Example: re-registering "m"
     * with missing files leaves the old "m" serving tasks.
     */
    @Override
    public void registerModel(DAIModel model) {
        LogUtil.logD(TAG, "[registerModel] " + model.getName());
        DAIModel registeredModel = registeredModels.get(model.getName());
        if (ConfigManager2.getInstance().isDownloadResDegraded()) {
            LogUtil.logW(TAG,
                "[registerModel] " + model.getName() + " degrade download res,"
                    + "register model directly");
            registerModelInternal(registeredModel != null, model);
        } else if (registeredModel != null) {
            // 本地资源未就绪时，先放入待更新注册表
            boolean isFileExists = ResourceChecker.checkLocalResources(model);
            LogUtil.logD(TAG,
                "[registerModel] " + model.getName() + "has registered, local res"
                    + " file checked:" + isFileExists);
            if (!isFileExists) {
                addPendingRegistration(model);
            } else {
                registerModelInternal(true, model);
            }
        } else {
            registerModelInternal(false, model);
        }
    }

    /**
     * With unregister true the old model's trigger entries are dropped before the new ones are
     * added, so a trigger the new version no longer declares stops mapping to the model.
     */
    @Override
    public void registerModelInternal(boolean unregister, DAIModel model) {
        if (unregister) {
            unregisterModel(model.getName());
        }
        registeredModels.put(model.getName(), model);
        Computer2 computer = createComputer(model);
        linkComputers.put(model.getName(), computer); // 模型链计算器更新
        if (model.getTriggers() != null && model.getTriggers().size() > 0) {
            // 按触发类型登记模型
            addTriggers(model);
        }
        LogUtil.logD(TAG, "[registerModelInternal]  " + model.getName());
    }

    @Override
    public void disableModel(String modelName) {
        disabledModels.add(modelName);
    }

    /**
     * A null name counts as disabled; the disabled set lives only in memory, so it lasts as long
     * as this instance.
     */
    public boolean isModelDisabled(String modelName) {
        if (modelName == null) {
            return true;
        }
        return disabledModels.contains(modelName);
    }

    /**
     * 通过反射创建模型对应的 UTLinkComputer，失败时返回 null
     */
    private Computer2 createComputer(DAIModel model) {
        Computer2 computer = null;
        try {
            computer =
                (Computer2)Class.forName("com.tmall.android.dai.internal.compute.UTLinkComputer")
                    .getDeclaredConstructor(DAIModel.class).newInstance(model);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return computer;
    }

    /**
     * Removes the model from registeredModels and from its trigger sets; its Computer2 stays in
     * linkComputers until a registration of the same name replaces it.
     */
    public void unregisterModel(String modelName) {
        LogUtil.logD(TAG, "Unregister Model, modelName=" + modelName);

        DAIModel model = registeredModels.remove(modelName);
        if (model != null) {
            removeTriggers(model);
        }
    }

    private void addTriggers(DAIModel model) {
        // The lock makes the get-then-put that creates a missing set atomic with other adders and
        // with removeTriggers, so two models with a new trigger type cannot each install a set and
        // lose one.
        synchronized (triggerModels) {
            for (ModelDependency modelDependency : model.getTriggers()) {
                Set<DAIModel> models = triggerModels.get(modelDependency.getTriggerType());
                if (models == null) {
                    models = new CopyOnWriteArraySet<>(new HashSet<DAIModel>());
                    triggerModels.put(modelDependency.getTriggerType(), models);
                }
                models.add(model);
            }
        }
    }

    private void removeTriggers(DAIModel model) {
        // A model without triggers was never indexed by addTriggers, so there is nothing to
        // remove.
        if (model.getTriggers() == null || model.getTriggers().isEmpty()) {
            return;
        }
        synchronized (triggerModels) {
            for (ModelDependency modelDependency : model.getTriggers()) {
                Set<DAIModel> models = triggerModels.get(modelDependency.getTriggerType());
                if (models != null) {
                    models.remove(model);
                }
            }
        }
    }

    /**
     * Returns the live set, or null when no model has ever declared this type; a set can also be
     * empty once all its models are unregistered.
     */
    @Override
    public Set<DAIModel> getModelsByTrigger(DAIModelTriggerType type) {
        return triggerModels.get(type);
    }

    @Override
    public Collection<DAIModel> getRegisteredModels() {
        // A live view of the map's values, not a copy.
        return registeredModels.values();
    }

    @Override
    public DAIModel getRegisteredModel(String modelName) {
        return registeredModels.get(modelName);
    }

    public Computer2 getComputer(String modelName) {
        return linkComputers.get(modelName);
    }

    @Override
    public void addComputeTask(final String modelName, Map<String, Object> inputs, TaskPriority taskPriority, final DAICallback callback) {

        // The black/white-list check runs first and reports code 84 to the caller's raw callback,
        // posted to the main thread, because no task exists yet.
        if (!ConfigManager2.getInstance().isComputeAllowed(modelName)) {
            notifyError(false, callback, new DAIError(84,
                    "Compute is disabled due to orange black/white list"));
            return;
        }

        ComputeTask task = new ComputeTask();
        task.modelName = modelName;
        task.sessionId = GlobalContext.getInstance().getSessionId();
        task.inputs = inputs;
        // The wrapper ties the callback to this task; every later error path reports through
        // task.callback.
        task.callback = new DAICallbackWrapper(task, callback);
        task.submitTime = System.currentTimeMillis();
        task.priority = taskPriority;

        DAIModel model = getRegisteredModel(modelName);
        if (model == null) {
            // Unknown models fail with 209, posted to the main thread.
            DAIError error = new DAIError(209, "Compute is disabled");
            notifyError(false, task.callback, error);
            return;
        }

        try {
            // A mock input replaces the caller's inputs completely. Any failure while reading or
            // logging it is swallowed, so the task continues with the inputs it already had.
            Map<String, Object> mockInput = model.getMockInput();
            if (mockInput != null) {
                task.inputs = mockInput;
                LogUtil.logI(TAG, "<" + modelName + "> mock input: " + JsonUtil.toJson(mockInput));
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }

        // The model's settings override the caller's. syncable decides whether the error callbacks
        // below run on the calling thread, and the priority passed in is replaced by the model's,
        // which picks both the queue and the threads to wake.
        task.syncable = model.isSync();
        task.priority = model.getTaskPriority();

        // 是否禁用
        if (isModelDisabled(modelName)) {
            notifyError(task.syncable, task.callback, new DAIError(218,
                    "Model is disabled in this session"));
            return;
        }

        // If this priority has no live ComputeThread, for example because its configured thread
        // count was 0, the task is rejected with 219 instead of being queued where no thread would
        // poll it.
        if (!ComputeThreadManager.getInstance().hasThreads(task.priority)) {
            notifyError(task.syncable, task.callback, new DAIError(219,
                    "this level is disable in this session"));
            return;
        }
        int timeout = model.getTimeout();
        // A zero or negative timeout schedules no monitor. Otherwise the TaskTimeoutMonitor is
        // scheduled before the task is queued, so it already exists when a thread can pick the
        // task up.
        if (timeout > 0) {
            ComputeThreadManager.getInstance().getScheduler().scheduleDelayed(new TaskTimeoutMonitor(model, task), timeout);
        }

        PriorityBlockingQueue<ComputeTask> queue = getQueue(task.priority);
        queue.offer(task);

        if (LogUtil.isDebugEnabled()) {
            LogUtil.logV(TAG, "模型" + modelName + "加入待运行队列。" + "等待运行数量:"+queue.size() + "优先级:"+model.getTaskPriority().getValue());
        }

        // 通知相关线程来处理
        ComputeThreadManager.getInstance().notifyThreads(model.getTaskPriority());
        int submittedCount;
        // The count is read inside the lock that increments it, so the value passed on is the one
        // this call produced.
        synchronized (this) {
            submittedCount = ++runningCount;
        }
        Config.SdkResourceCtrlConfig globalConfig = GlobalContext.getInstance().getSdkResourceCtrlConfig();
        // The load check runs after the task is queued, so the queued count includes this task.
        ComputeResourceController.checkComputeLoad(submittedCount, getQueuedCount(), globalConfig);
    }

    /**
     * Returns null when the queue is empty and also when every waiting task belongs to a model
     * already running on a thread of this priority; the caller then waits for the next notify.
     */
    @Override
    public Pair<ComputeTask, Computer2> pollTask(TaskPriority priority, long threadID, ComputeThread thread) {

        PriorityBlockingQueue<ComputeTask> queue = getQueue(priority);
        if (queue == null || queue.size() <= 0) {
            return null;
        }

        // The queue's lock serializes pollers of this priority with each other and with
        // removeTask, so two threads cannot both see a model as idle and each take one of its
        // tasks.
        synchronized (queue) {
            ComputeTask task;
            boolean deConcurrence;
            Map<Integer, ComputeTask> taskMap = ComputeThreadManager.getInstance().getTasksInThreads(priority);
            // PriorityBlockingQueue's iterator walks a snapshot of the queue's array, so removing
            // tasks inside the loop does not disturb it; that array is not kept in sorted order.
            Iterator iterator = queue.iterator();
            while (iterator.hasNext()) {
                task = (ComputeTask)iterator.next();
                // A task submitted more than 90 s ago is dropped here with error 151 instead of
                // being run.
                if (task.isExpired()) {
                    DAIError error = new DAIError(151);
                    notifyError(task.syncable, task.callback, error);
                    queue.remove(task);
                } else {
                    String modelName = task.modelName;
                    deConcurrence = true;
                    // taskMap holds each thread's current task for this priority, with null for
                    // idle threads. Example: while model "a" runs on one thread, a second "a" task
                    // is skipped and a waiting "b" task is returned.
                    for (ComputeTask taskItem : taskMap.values()) {
                        if (taskItem != null && modelName.equals(taskItem.modelName)) {
                            deConcurrence = false;
                            break;
                        }
                    }
                    // 如果当前相同模型的任务没有在执行(De-Concurrence)，则获取当前任务进行执行
                    if (deConcurrence) {
                        queue.remove(task);
                        // The thread's current task is set before the lock is released, so the
                        // next poller already sees this model as running.
                        thread.setCurrentTask(task);
                        return new Pair<>(task, getComputer(task.modelName));
                    }
                }
            }
        }
        return null;
    }

    @Override
    public ConcurrentHashMap<TaskPriority, PriorityBlockingQueue<ComputeTask>> getTaskQueues() {
        return priorityQueues;
    }

    /**
     * 获取当前等待中的计算数目
     */
    private int getQueuedCount() {
        // Sums the sizes of all queues; queues can change while they are being summed.
        int count = 0;
        Collection<PriorityBlockingQueue<ComputeTask>> queues = priorityQueues.values();
        for (PriorityBlockingQueue<ComputeTask> queue : queues) {
            count += queue.size();
        }
        return count;
    }

    /**
     * 获取优先级对应的任务队列
     */
    private PriorityBlockingQueue<ComputeTask> getQueue(TaskPriority priority) {
        // The second lookup under the lock means two threads asking for a new priority get the
        // same queue, not two queues where one overwrites the other.
        PriorityBlockingQueue<ComputeTask> queue = priorityQueues.get(priority);
        if (queue == null) {
            synchronized(priorityQueues) {
                queue = priorityQueues.get(priority);
                if (queue == null) {
                    queue = new PriorityBlockingQueue<>();
                    priorityQueues.put(priority, queue);
                }
            }
        }
        return queue;
    }

    @Override
    public void removeTask(ComputeTask task) {
        // Never creates a queue, so a task whose priority has no queue is ignored. Locking the
        // queue keeps the removal from interleaving with pollTask's scan.
        PriorityBlockingQueue<ComputeTask> queue = priorityQueues.get(task.priority);
        if (queue != null) {
            synchronized(queue) {
                queue.remove(task);
            }
        }
    }

    @Override
    public DAIModel removeTodoUpdateModel(String modelName) {
        return pendingRegistrations.remove(modelName);
    }

    private void addPendingRegistration(DAIModel model) {
        LogUtil.logW(TAG, "[addTodoUpdateRegisterMap] " + model.getName() + " model:" + model);
        // A later parked registration under the same name replaces this one.
        pendingRegistrations.put(model.getName(), model);
    }

    /**
     * mainThread true runs the callback on the current thread; false posts it through
     * MainThreadPoster. A null callback is ignored.
     */
    @Override
    public void notifySuccess(boolean mainThread, final DAICallback callback, final Map result) {
        if (callback != null) {
            if (mainThread) {
                callback.onSuccess(result);
            } else {
                MainThreadPoster.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(result);
                    }
                });
            }
        }
    }

    /**
     * Same dispatch rule as notifySuccess, with onError.
     */
    @Override
    public void notifyError(boolean mainThread, final DAICallback callback, final DAIError error) {
        if (callback != null) {
            if (mainThread) {
                callback.onError(error);
            } else {
                MainThreadPoster.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(error);
                    }
                });
            }
        }
    }

}
