package com.taobao.android.launcher.biz.launcher;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.launcher.biz.task.PeriodTask;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Periodic task with an empty body. Without a dispatch target, run does nothing on each
 * period.
 */
public class DailyPeriodTask extends PeriodTask {
    public static transient volatile IpChange $ipChange;

    public DailyPeriodTask(String str) {
        super(str);
    }

    @Override
    public void run(Context context, Map<String, Object> map) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;Ljava/util/Map;)V", new Object[]{this, context, map});
        }
    }

    @Override
    public long getInterval() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("a.()J", new Object[]{this})).longValue();
        }
        // Read together with getTimeUnit, the value 1 with TimeUnit.DAYS gives a period of one
        // day.
        return 1;
    }

    @Override
    public TimeUnit getTimeUnit() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (TimeUnit) ipChange.ipc$dispatch("b.()Ljava/util/concurrent/TimeUnit;", new Object[]{this});
        }
        return TimeUnit.DAYS;
    }
}
