/*
 * Abstract stage of jobs that exposes its StageGraph and its name, runs under a SchedulePolicy,
 * and can write its graph into a StringBuilder while returning a summary for each key. Stages are
 * built with StageBuilder. The builder's constructor takes the required name, job graph and
 * producer, and the setters add the optional consumer and deffer. build then passes all five
 * values to StageImpl.
 */
package com.taobao.android.job.core;

import android.util.Pair;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.job.core.graph.StageGraph;
import com.taobao.android.job.core.task.ExecutionSummary;
import com.taobao.android.job.core.task.ResultList;
import com.taobao.android.job.core.task.TaskFactory;
import com.taobao.android.job.core.task.TaskTransformer;

import java.util.Map;

public abstract class Stage<T, R> {

    public static transient volatile IpChange $ipChange;
    public abstract StageGraph<T> getGraph();

    /**
     * 返回Stage名称
     */
    public abstract String getName();

    /**
     * 执行调度指定的执行计划
     */
    public abstract Pair<ResultList<T, R>, ExecutionSummary> schedule(SchedulePolicy policy);

    /**
     * 显示调度详情
     */
    public abstract Map<T, ExecutionSummary> dumpGraph(StringBuilder sb);

    public static class StageBuilder<T, R> {
        public static transient volatile IpChange $ipChange;

        private final String name;
        private final JobGraph<T, R> graph;
        private final TaskFactory<T, R> producer;

        private TaskTransformer<T, R> consumer;
        private TaskDeffer<T, R> deffer;

        public StageBuilder(String name, JobGraph<T, R> graph, TaskFactory<T, R> producer) {
            this.name = name;
            this.graph = graph;
            this.producer = producer;
        }

        /**
         * Setters return this so calls can chain. Calling a setter again replaces the earlier
         * value, and a consumer or deffer that was never set reaches StageImpl as null.
         */
        public StageBuilder<T, R> setConsumer(TaskTransformer<T, R> consumer) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (StageBuilder<T, R>)ipChange.ipc$dispatch("a.(Lcom/taobao/android/job/core/task/f;)Lcom/taobao/android/job/core/e$a;", new Object[] { this, consumer });
            }

            this.consumer = consumer;
            return this;
        }

        public StageBuilder<T, R> setDeffer(TaskDeffer<T, R> deffer) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (StageBuilder<T, R>)ipChange.ipc$dispatch("a.(Lcom/taobao/android/job/core/TaskDeffer;)Lcom/taobao/android/job/core/e$a;", new Object[] { this, deffer });
            }

            this.deffer = deffer;
            return this;
        }

        /**
         * Each build call creates a new StageImpl from the builder's current values, so one
         * builder can produce several stages that share the same graph and producer.
         */
        public Stage<T, R> build() {
            IpChange ipChange = $ipChange;
            return (ipChange != null)
                ? (Stage<T, R>)ipChange.ipc$dispatch("a.()Lcom/taobao/android/job/core/e;", new Object[] { this }) : new StageImpl<>(name, graph, deffer, producer, consumer);
        }
    }
}
