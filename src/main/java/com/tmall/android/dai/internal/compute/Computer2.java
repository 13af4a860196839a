/*
 * Runs one model task through a fixed pipeline: run calls prepare, then beforeComputer, then the
 * subclass's compute, then afterComputer and destroy. compute runs only when preparation succeeded
 * and the task is not download-only. prepare checks the runtime, the model file and the resources.
 * beforeComputer strips internal arguments from the inputs. afterComputer reports the outcome,
 * notifies the caller, fills timing metrics, records the execution on the model and submits models
 * chained after this one. Each stage writes a timestamp on the ComputeTask in the order
 * submitTime, deadline, startedAt, retryTime, expireAt, and every stage duration is the difference
 * between consecutive stamps.
 */
package com.tmall.android.dai.internal.compute;

import android.text.TextUtils;

import com.tmall.android.dai.DAIError;
import com.tmall.android.dai.compute.DAIComputeService;
import com.tmall.android.dai.internal.config.ConfigManager2;
import com.tmall.android.dai.internal.util.ComputeResourceController;
import com.tmall.android.dai.internal.util.JsonUtil;
import com.tmall.android.dai.internal.util.LogUtil;
import com.tmall.android.dai.internal.util.TaskExecutor;
import com.tmall.android.dai.internal.util.TimeUtil2;
import com.tmall.android.dai.model.DAIModel;
import com.tmall.android.dai.model.DAIModelTriggerType;
import com.tmall.android.dai.model.EventTrigger;
import com.tmall.android.dai.model.ModelDependency;
import com.tmall.android.dai.model.ModelExecutionRecord;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import app.media.GlobalContext;
import app.media.ModelFileManager;
import app.media.ResourceChecker;

public abstract class Computer2 {

    private static final String TAG = "Computer";
    
    protected DAIModel model;
    
    public Computer2(DAIModel model) {
        this.model = model;
    }
    
    public DAIModel getModel() {
        return model;
    }
    
    public String getModelName() {
        return model.getName();
    }
    
    /**
     * Starts from a succeeded result and returns at the first failing check, so errorCode holds
     * only the first failure: 216 when the runtime core is not loaded, 203 when the model file
     * check fails, 208 when declared resources did not pass.
     */
    public ComputeResult prepare(ComputeTask task) {

        ComputeResult result = new ComputeResult();
        result.succeeded = true;
        
        // deadline marks the moment the task leaves the queue; for example, a task submitted at
        // 1000 and taken at 1250 shows a 250 ms wait.
        task.deadline = System.currentTimeMillis();

        LogUtil.b(TAG, "模型" + model.getName() + "等待耗时" + (task.deadline - task.submitTime) + "ms");

        // Only posts update work to another thread, so the current run still uses the model as it
        // is registered now.
        checkTodoUpdateRegister();

        if (!GlobalContext.getInstance().isPythonCoreLoaded()) {
            LogUtil.b(TAG, "模型" + model.getName() + " Python Core未加载");
            result.succeeded = false;
            result.errorCode = 216;
            return result;
        }
        
        // 1. 模型文件下载检测
        ResourceChecker modelChecker = new ResourceChecker(model);
        if (!ModelFileManager.getInstance().checkModel(model, true, modelChecker)) {
            LogUtil.b(TAG, "模型" + model.getName() + " 模型文件check失败");
            result.succeeded = false;
            result.errorCode = 203;
            return result;
        }
        
        // 1. 模型配置文件下载检测
        if(model.getResources() != null && model.getResources().size() > 0) {
            if (!modelChecker.isPassed()) {
                LogUtil.b(TAG, "模型" + model.getName() + " 模型资源文件check失败");
                result.succeeded = false;
                result.errorCode = 208;
                return result;
            }
        }

        return result;
    }
    
    /**
     * Takes a pending replacement for this model from the compute service and schedules a
     * background job that downloads and re-registers it when it is not already up to date.
     */
    private void checkTodoUpdateRegister() {
        try {
            DAIModel todoModel = GlobalContext.getInstance().getComputeService().takePendingModel(getModelName());

            if (todoModel == null) {
                return;
            }

            Runnable updateTask = new Runnable() {
                @Override
                public void run() {
                    // An up-to-date pending model is simply dropped; it has already been taken
                    // from the service, so nothing registers it.
                    if (!ResourceChecker.isUpToDate(todoModel)) {
                        LogUtil.a(TAG, "current thread name:" + Thread.currentThread().getName());

                        if (ModelFileManager.getInstance().downloadModel(todoModel, true, false)) {
                            // Registration happens only after a successful download; on failure
                            // the pending model is logged and not put back.
                            GlobalContext.getInstance().getComputeService().registerModelInternal(true, todoModel);
                        } else {
                            LogUtil.g(TAG, "model update failed:" + "model res download failed");
                        }
                    }
                }
            };

            // With the scheduler enabled the job goes to the scheduler thread with zero delay, and
            // it is skipped if getScheduler returns null; otherwise it runs on the shared
            // TaskExecutor.
            if (ConfigManager2.getInstance().isSchedulerEnabled()) {
                MonitorExecutor scheduler = ComputeThreadManager.getInstance().getScheduler();
                if (scheduler != null) {
                    scheduler.postDelayed(updateTask, 0);
                }
            } else {
                TaskExecutor.getInstance().execute(updateTask);
            }

        } catch (Throwable e) {
            // make sure it would not interfere with other logic
            LogUtil.b(TAG, "checkTodoUpdateRegister failed", e);
        }
    }

    /**
     * Runs even when prepare failed, so startedAt and bizName are set in both cases.
     */
    public void beforeComputer(ComputeTask task, ComputeResult result) {

        task.startedAt = System.currentTimeMillis();

        LogUtil.b(TAG, "模型" + model.getName() + " 准备耗时:" + (task.startedAt - task.deadline) + "ms");
        
        // check and extract dai inner extend args
        {
            if (task.inputs != null) {
                // remove takes the internal arguments out of inputs, so compute, the callback and
                // the execution record see only the caller's entries.
                Object innerExtendArgs = task.inputs.remove("__walle_inner_extend_args");
                if (innerExtendArgs != null && innerExtendArgs instanceof Map) {
                    // The string concatenation turns a missing _walle_bizname into the text "null"
                    // rather than a null field.
                    result.bizName = "" + ((Map) innerExtendArgs).get("_walle_bizname");
                }
            }
        }

        if (result.succeeded) {
            // The inputs are serialized to JSON only when this log level is on.
            if (LogUtil.a()) {
                LogUtil.i(TAG, "模型" + model.getName() + " 模型开始运行，输入数据：" + JsonUtil.toJson(task.inputs));
            }
        } else {
            if (LogUtil.a()) {
                LogUtil.i(TAG, "模型" + model.getName() + " 模型准备异常");
            }
        }
    }

    public void afterComputer(ComputeTask task, ComputeResult result) {
        // expireAt is first set equal to retryTime so it has a value even when result is null, and
        // it is overwritten after the callback.
        task.retryTime = System.currentTimeMillis();
        task.expireAt = task.retryTime;

        // cal time
        LogUtil.b(TAG,
                "模型" + model.getName() + " 执行耗时:" + (task.retryTime - task.startedAt) + "ms," + "总耗时:" + (task.retryTime - task.submitTime));

        // A null result skips reporting, the callback, the record and the chaining of dependent
        // models.
        if (result != null) {
            // report resource
            {
                if (result.succeeded) {
                    ComputeResourceController.reportSuccess("Business", "runModel");
                } else {
                    DAIError error = new DAIError(result.errorCode);
                    ComputeResourceController.reportFailure("Business", "runModel", String.valueOf(result.errorCode),
                            "modelName=" + model.getName() + "," + error.getMessage());
                }
            }

            // callback
            {
                if (task.callback != null) {
                    if (result.succeeded) {
                        GlobalContext.getInstance().getComputeService().notifySuccess(task.syncable, task.callback, result.outputs);
                    } else {
                        GlobalContext.getInstance().getComputeService().notifyError(task.syncable, task.callback, new DAIError(result.errorCode));
                    }
                }
            }
            // Stamped after notifying, so callback_time covers the resource report and the
            // callback.
            task.expireAt = System.currentTimeMillis();

            // metrics starts as an empty map in ComputeResult, so it is null here only if compute
            // replaced it.
            if (result.metrics != null) {

                if (result.succeeded) {
                    result.metrics.put("succeeded_count", 1d);
                    result.metrics.put("failed_count", 0d);
                } else {
                    result.metrics.put("succeeded_count", 0d);
                    result.metrics.put("failed_count", 1d);
                }

                // Example: submit 1000, deadline 1250, startedAt 1300, retryTime 1800, expireAt
                // 1820 give queue 250, prepare 50, compute 500, callback 20 and total 820.
                result.metrics.put("queue_time", (double) (task.deadline - task.submitTime));
                result.metrics.put("prepare_time", (double) (task.startedAt - task.deadline));
                result.metrics.put("computer_time", (double) (task.retryTime - task.startedAt));
                result.metrics.put("callback_time", (double) (task.expireAt - task.retryTime));
                result.metrics.put("total_time", (double) (task.expireAt - task.submitTime));
                // 1 only for HIGH priority models, 0 for every other priority.
                result.metrics.put("thread_level", model.getPriority() == DAIComputeService.TaskPriority.HIGH ? 1d : 0d);

                //// report model run info
                if (result.reportEnabled) {
                    // Metrics are reported only when compute set reportEnabled; the default is
                    // false.
                    ComputeResourceController.reportMetrics(model, result);
                }
            } else {
                LogUtil.a(TAG, "result == null, name:" + model.getName());
            }

            // record execution
            {
                // Failures while recording are printed and swallowed, so the dependent models
                // below are still submitted.
                try {
                    ModelExecutionRecord record = new ModelExecutionRecord();
                    record.succeeded = result.succeeded;
                    if (!result.succeeded) {
                        record.errorCode = result.errorCode;
                        record.errorMessage = result.errorMessage;
                    }
                    // The same differences as the metrics multiplied by 1000; with the example
                    // above, queueTime is 250000.
                    record.queueTime = (task.deadline - task.submitTime) * 1000;
                    record.prepareTime = (task.startedAt - task.deadline) * 1000;
                    record.computeTime = (task.retryTime - task.startedAt) * 1000;
                    record.callbackTime = (task.expireAt - task.retryTime) * 1000;
                    record.totalTime = (task.expireAt - task.submitTime) * 1000;
                    record.inputs = task.inputs;
                    record.outputs = result.outputs;
                    record.extraInfo = result.extraInfo;
                    record.timestamp = TimeUtil2.formatTime(task.deadline);
                    model.recordExecution(record);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            {
                // Submits, with null arguments, each model whose After dependency names this model
                // as its event; this model is skipped so it cannot retrigger itself, and a
                // dependant with two matching dependencies is submitted twice.
                Set<DAIModel> models = GlobalContext.getInstance().getComputeService().getModelsByTrigger(DAIModelTriggerType.After);

                if (models != null && models.size() > 0) {
                    for (DAIModel dependant : models) {
                        if (TextUtils.equals(dependant.getName(), model.getName())) {
                            continue;
                        }

                        for (ModelDependency dep : dependant.getDependencies()) {
                            if (dep.getTriggerType() == DAIModelTriggerType.After
                                    && TextUtils.equals(((EventTrigger) dep.getTrigger()).getEventName(), model.getName())) {
                                GlobalContext.getInstance().getComputeService().submitTask(dependant.getName(), null, null, null);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The outer catch swallows everything, so if afterComputer throws, destroy is not reached.
     */
    public void run(ComputeTask task) {

        try {

            ComputeResult result = prepare(task);

            beforeComputer(task, result);

            // Download-only tasks stop after preparation: no compute, no afterComputer and no
            // destroy, so no callback is sent from here.
            if (task.isInnerOnlyDownload()) {
                LogUtil.b(TAG, "model&res file prepare :" + result.succeeded);
                return;
            }

            if (result.succeeded) {
                try {
                    // compute may return a new result object; that returned object is what
                    // afterComputer sees.
                    result = compute(task, result);
                } catch (Throwable e) {
                    LogUtil.b(TAG, "模型" + model.getName() + " compute failed", e);
                    // Keeps the prepared result object; errorCode stays at its default of 0 and
                    // only the message describes the exception.
                    result.succeeded = false;
                    result.errorMessage = e.getMessage();
                }
            }

            afterComputer(task, result);
            destroy(task);

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public abstract ComputeResult compute(ComputeTask task, ComputeResult result) throws Exception;

    /**
     * Called after afterComputer on each run that reaches compute or fails preparation, but not on
     * download-only runs.
     */
    public abstract void destroy(ComputeTask task);

    /**
     * Defaults to not succeeded, no reporting and an empty metrics map; prepare flips succeeded to
     * true before any check.
     */
    public static class ComputeResult {
        public Map outputs;

        /**
         * @see DAIError
         */
        public int errorCode;
        public String errorMessage;

        // biz name
        public String bizName;
        public Map<String, Double> metrics = new HashMap<>();
        public String extraInfo;
        public boolean succeeded = false;
        public boolean reportEnabled = false;
    }
    
}
