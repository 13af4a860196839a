/*
 * Contract for creating named stages from a task producer, a consumer and an optional deffer, and
 * for running a stage under a SchedulePolicy to get a result list paired with an execution
 * summary.
 */
package com.taobao.android.job.core;

import android.util.Pair;

import com.taobao.android.job.core.task.ExecutionSummary;
import com.taobao.android.job.core.task.ResultList;
import com.taobao.android.job.core.task.TaskFactory;
import com.taobao.android.job.core.task.TaskTransformer;

public interface Scheduler2<T, R> {

    Stage<T, R> createStage(String name, TaskFactory<T, R> producer, TaskTransformer<T, R> consumer);

    Stage<T, R> createStage(String name, TaskFactory<T, R> producer, TaskTransformer<T, R> consumer,
        TaskDeffer<T, R> deffer);

    Pair<ResultList<T, R>, ExecutionSummary> schedule(SchedulePolicy policy, Stage<T, R> stage);
}
