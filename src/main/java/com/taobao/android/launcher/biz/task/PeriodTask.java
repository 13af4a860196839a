/*
 * Schedules a task as unique periodic WorkManager work and later runs it again by reflection.
 * execute() calls schedule, which stores the subclass's class name and id as input data and
 * applies the interval, time unit and any constraints. It then enqueues the work under the id.
 * When WorkManager fires, InnerWorker reads the two keys back, waits five minutes, builds a new
 * task instance through its String constructor and calls run with its group-select params.
 */
package com.taobao.android.launcher.biz.task;

import android.content.Context;
import android.support.annotation.NonNull;

import androidx.work.Data;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.taobao.android.job.core.task.ExecutableTask;
import com.taobao.android.launcher.common.GroupSelectPresenter;

import app.media.Logger4;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public abstract class PeriodTask extends ExecutableTask implements TaskRunnable{

    public PeriodTask(String id) {
        setId(id);
    }
    public abstract long getInterval();
    public abstract TimeUnit getTimeUnit();

    /**
     * Null means no constraints, so schedule leaves the request's defaults in place.
     */
    public TaskConstraints getConstraints(){
        return null;
    }

    public Void schedule() {
        Data data = new Data.Builder().putString(key_class_name, getClass().getName()).putString(key_tag, (String) getId()).build();
        PeriodicWorkRequest.Builder workRequestBuilder = new PeriodicWorkRequest.Builder(InnerWorker.class, getInterval(), getTimeUnit());
        workRequestBuilder.setInputData(data);
        TaskConstraints constraints = getConstraints();
        if (constraints != null) {
            workRequestBuilder.setConstraints(ConstraintsConverter.toWorkConstraints(constraints));
        }
        PeriodicWorkRequest workRequest = workRequestBuilder.build();
        // With KEEP, scheduling again under the same id leaves the work already enqueued as it is,
        // so a changed interval or changed constraints do not replace it.
        WorkManager.getInstance().enqueueUniquePeriodicWork((String) getId(), ExistingPeriodicWorkPolicy.KEEP, workRequest);
        return null;
    }


    @Override
    public Object execute() {
        return schedule();
    }
    /**
     * These keys are shared between schedule, which writes them, and doWork, which reads them
     * back.
     */
    private static final String key_class_name = "key_class_name";

    public static final String key_tag = "key_tag";

    public static class InnerWorker extends Worker {

        public InnerWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
            super(context, workerParams);
        }

        @NonNull
        @Override
        public Result doWork() {

            final Data inputData = getInputData();
            String className = inputData.getString(key_class_name);
            String taskId = inputData.getString(key_tag);

            // If either key is missing, the class cannot be rebuilt, so the run is reported as
            // failed.
            if (className == null || taskId == null) {
                return Result.failure();
            }

            Logger4.logError("TWorkManager","%s#doWork#start",taskId);
            // wait five minutes before running the task
            ThreadUtils.sleep(5 * 60 * 1000);

            Logger4.logError("TWorkManager","%s#doWork#do",taskId);

            HashMap<String,Object> groupSelectStrategy = GroupSelectPresenter.getTaskParams(taskId);
            try {
                // The subclass needs a public constructor taking the String id. Any exception from
                // building the instance, from the cast or from run turns into Result.failure.
                TaskRunnable taskRunnable = (TaskRunnable) Class.forName(className).getConstructor(String.class).newInstance(taskId);
                taskRunnable.run(getApplicationContext(),groupSelectStrategy);
            } catch (Throwable t) {
                return Result.failure();
            }
            return Result.success();
        }


    }

}
