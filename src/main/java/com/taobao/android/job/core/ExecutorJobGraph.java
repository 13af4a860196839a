package com.taobao.android.job.core;

import com.taobao.android.job.core.task.Task2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

public class ExecutorJobGraph<T, R> implements JobGraph<T, R> {

    private final ExecutorService executor;
    private final Map<T, String> done = Collections.synchronizedMap(new LinkedHashMap<T, String>());

    public ExecutorJobGraph(ExecutorService executor) {
        this.executor = executor;
    }

    @Override
    public R run(final Task2<T, R> task, SchedulePolicy policy) throws Exception {
        if (executor != null && policy == SchedulePolicy.CONCURRENT && task.isAsync() && !task.isRunImmediately()) {
            return executor.submit(task::execute).get();
        }
        return task.execute();
    }

    @Override
    public void markDone(T key, String stage) {
        done.put(key, stage);
    }

    @Override
    public String doneIn(T key) {
        return done.get(key);
    }

    @Override
    public List<T> executed() {
        synchronized (done) {
            return new ArrayList<>(done.keySet());
        }
    }
}
