package com.taobao.android.job.core;

import android.util.Pair;

import com.taobao.android.job.core.graph.StageGraph;
import com.taobao.android.job.core.task.ExecutionResult;
import com.taobao.android.job.core.task.ExecutionSummary;
import com.taobao.android.job.core.task.ResultList;
import com.taobao.android.job.core.task.Task2;
import com.taobao.android.job.core.task.TaskFactory;
import com.taobao.android.job.core.task.TaskNotFoundException;
import com.taobao.android.job.core.task.TaskTransformer;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs the jobs of its graph in order, each after the jobs it waits for. A job that another stage
 * already ran is not run again. The producer gives each job by its key, the consumer may wrap it,
 * and the deffer's task, if any, runs after them.
 */
class StageImpl<T, R> extends Stage<T, R> {

    private final String name;
    private final JobGraph<T, R> runtimeGraph;
    private final TaskDeffer<T, R> deffer;
    private final TaskFactory<T, R> producer;
    private final TaskTransformer<T, R> consumer;
    private final j<T> graph = new j<>();
    private final Map<T, ExecutionSummary> summaries = new LinkedHashMap<>();

    StageImpl(String name, JobGraph<T, R> runtimeGraph, TaskDeffer<T, R> deffer, TaskFactory<T, R> producer,
        TaskTransformer<T, R> consumer) {
        this.name = name;
        this.runtimeGraph = runtimeGraph;
        this.deffer = deffer;
        this.producer = producer;
        this.consumer = consumer;
    }

    @Override
    public StageGraph<T> getGraph() {
        return graph;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Pair<ResultList<T, R>, ExecutionSummary> schedule(SchedulePolicy policy) {
        long start = System.currentTimeMillis();
        ResultList<T, R> results = new ResultList<>();
        List<T> order = graph.order();
        int executed = 0;
        for (T key : order) {
            String doneIn = runtimeGraph.doneIn(key);
            if (doneIn != null && !doneIn.equals(name)) {
                continue;
            }
            Task2<T, R> task = producer.getTask(key);
            ExecutionResult<T, R> result;
            if (task == null) {
                // A job that the producer does not know fails alone; the jobs after it still run.
                result = ExecutionResult.failure(key, null,
                    String.valueOf(new TaskNotFoundException("no task named " + key + " in stage " + name)));
            } else {
                result = run(key, consumer != null ? consumer.process(task) : task, policy);
            }
            results.add(result);
            summaries.put(key, result.getSummary());
            if (result.isSuccess()) {
                runtimeGraph.markDone(key, name);
                executed++;
            }
        }
        Task2<T, R> deferred = deffer == null ? null : deffer.createStage(TaskDeffer.OPTION_DEFFER_NORMAL);
        if (deferred != null) {
            results.add(run(deferred.getId(), deferred, policy));
        }
        return new Pair<>(results, ExecutionSummary.ofCounts(order.size(), executed, start, System.currentTimeMillis()));
    }

    private ExecutionResult<T, R> run(T key, Task2<T, R> task, SchedulePolicy policy) {
        long start = System.currentTimeMillis();
        try {
            R r = runtimeGraph.run(task, policy);
            return ExecutionResult.success(key, r, start, System.currentTimeMillis());
        } catch (Exception e) {
            Throwable cause = e.getCause() != null ? e.getCause() : e;
            return ExecutionResult.failure(key, null, String.valueOf(cause));
        }
    }

    @Override
    public Map<T, ExecutionSummary> dumpGraph(StringBuilder sb) {
        for (T key : graph.order()) {
            sb.append(key).append(" <- ").append(graph.dependenciesOf(key)).append('\n');
        }
        return summaries;
    }
}
