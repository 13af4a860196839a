/*
 * Holds the single job graph that schedulers built from this runtime share. The graph is an
 * ExecutorJobGraph created once in the constructor from the given executor service, which callers
 * may pass as null.
 */
package com.taobao.android.job.core;

import android.support.annotation.Nullable;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.concurrent.ExecutorService;

public class JobRuntime<T, R> {
    public static transient volatile IpChange $ipChange;
    private final JobGraph<T, R> graph;

    public JobRuntime(@Nullable ExecutorService executorService) {
        graph = new ExecutorJobGraph<>(executorService);
    }

    public JobGraph<T, R> getGraph() {
        IpChange ipChange = $ipChange;
        return (ipChange != null) ? (JobGraph<T, R>)ipChange.ipc$dispatch("a.()Lcom/taobao/android/job/core/m;", new Object[] { this }) : graph;
    }
}
