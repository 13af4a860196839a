/*
 * Default Scheduler2 that builds stages against the JobGraph taken from a JobRuntime and runs them
 * by delegating to the stage itself. createStage passes a name, a producer, an optional consumer
 * and an optional deffer through Stage.StageBuilder, while schedule only logs and hands the policy
 * to Stage.schedule. Each method first checks the static $ipChange hook; when the hook is set, the
 * method forwards its receiver and arguments to ipc$dispatch and returns that result instead of
 * running the local body.
 */
package com.taobao.android.job.core;

import android.util.Pair;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.job.core.task.ExecutionSummary;
import com.taobao.android.job.core.task.ResultList;
import com.taobao.android.job.core.task.TaskFactory;
import com.taobao.android.job.core.task.TaskTransformer;

import app.media.Logger4;

public class DefaultScheduler<T, R> implements Scheduler2<T, R> {
    private static final String TAG = DefaultScheduler.class.getSimpleName();
    public static transient volatile IpChange $ipChange;
    private final JobGraph<T, R> graph;

    public DefaultScheduler(JobRuntime<T, R> runtime) {
        // The graph is read once here, and every stage this scheduler creates shares it.
        graph = runtime.getGraph();
    }

    @Override
    public Stage<T, R> createStage(String name, TaskFactory<T, R> producer,
        TaskTransformer<T, R> consumer) {

        IpChange ipChange = $ipChange;
        // Without a hook, this overload calls the four-argument overload with a null deffer, so
        // the resulting stage has no deffer.
        return (ipChange != null)
            ? (Stage<T, R>)ipChange.ipc$dispatch("a.(Ljava/lang/String;Lcom/taobao/android/job/core/task/g;Lcom/taobao/android/job/core/task/f;)Lcom/taobao/android/job/core/e;", new Object[] { this, name, producer, consumer }) : createStage(name, producer, consumer, null);
    }

    @Override
    public Stage<T, R> createStage(String name, TaskFactory<T, R> producer, TaskTransformer<T, R> consumer,
        TaskDeffer<T, R> deffer) {

        IpChange ipChange = $ipChange;
        // Without a hook, a fresh builder is made on each call, so repeated calls with the same
        // name still yield separate stages over the same graph.
        return (ipChange != null)
            ? (Stage<T, R>)ipChange.ipc$dispatch("a.(Ljava/lang/String;Lcom/taobao/android/job/core/task/g;Lcom/taobao/android/job/core/task/f;Lcom/taobao/android/job/core/TaskDeffer;)Lcom/taobao/android/job/core/e;", new Object[] { this, name, producer, consumer, deffer })
            : new Stage.StageBuilder<T, R>(name, graph, producer)
                .setConsumer(consumer)
                .setDeffer(deffer)
                .build();
    }

    @Override
    public Pair<ResultList<T, R>, ExecutionSummary> schedule(SchedulePolicy policy, Stage<T, R> stage) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Pair<ResultList<T, R>, ExecutionSummary>)ipChange.ipc$dispatch("a.(Lcom/taobao/android/job/core/l;Lcom/taobao/android/job/core/e;)Landroid/util/Pair;", new Object[] { this, policy, stage });
        }

        // The stage must be non-null, because getName is called for the log line before anything
        // is scheduled.
        Logger4.logVerbose(TAG, "schedule stage '%s' with policy", stage.getName());
        return stage.schedule(policy);
    }
}
