/*
 * Static entry point that returns a new DefaultScheduler bound to the given runtime, unless the
 * $ipChange hook is set, in which case ipc$dispatch supplies the result.
 */
package com.taobao.android.job.core;

import com.android.alibaba.ip.runtime.IpChange;

public class SchedulerFactory {
    public static transient volatile IpChange $ipChange;

    public static <T, R> Scheduler2<T, R> create(JobRuntime<T, R> runtime) {
        IpChange ipChange = $ipChange;
        return (ipChange != null)
            ? (Scheduler2<T, R>)ipChange.ipc$dispatch("a.(Lcom/taobao/android/job/core/b;)Lcom/taobao/android/job/core/a;", new Object[] { runtime }) : new DefaultScheduler<>(runtime);
    }
}
