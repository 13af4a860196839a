package com.taobao.android.launcher.impl;

import android.util.Pair;

import com.taobao.android.job.core.JobRuntime;
import com.taobao.android.job.core.SchedulePolicy;
import com.taobao.android.job.core.Scheduler2;
import com.taobao.android.job.core.SchedulerFactory;
import com.taobao.android.job.core.Stage;
import com.taobao.android.job.core.j;
import com.taobao.android.job.core.task.ExecutionSummary;
import com.taobao.android.job.core.task.ResultList;
import com.taobao.android.launcher.config.LaunchConfig2;
import com.taobao.android.launcher.config.LaunchConfiguration;

import java.util.List;
import java.util.function.BiConsumer;

/**
 * Runs one stage of a launch: the config fills the stage's graph, the registry gives each job by
 * its name, and the runner runs them in the graph's order.
 */
public class LaunchDispatcher {

    private final JobRuntime<String, Void> runtime = new JobRuntime<>(null);
    private final Scheduler2<String, Void> scheduler = SchedulerFactory.create(runtime);
    private final LauncherTaskRegistry registry = new LauncherTaskRegistry();

    public Pair<ResultList<String, Void>, ExecutionSummary> dispatch(LaunchConfiguration configuration, String stageName,
        BiConsumer<LaunchConfig2<String>, j<String>> declare) {
        Stage<String, Void> stage = scheduler.createStage(stageName, registry, configuration.wrapper, configuration.queue);
        declare.accept(configuration.config, (j<String>) stage.getGraph());
        return scheduler.schedule(SchedulePolicy.SEQUENTIAL, stage);
    }

    /**
     * The jobs that have run in this process, in the order they ran.
     */
    public List<String> executed() {
        return runtime.getGraph().executed();
    }
}
