/*
 * A PeriodTask that asks to be repeated every 7 days and, on each run, hands the AVFS monitor
 * service class name and the context to ReflectiveInitializer.initComponent.
 */
package com.taobao.android.launcher.biz.launcher;

import android.content.Context;

import com.taobao.android.launcher.biz.task.PeriodTask;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import com.taobao.android.launcher.biz.ReflectiveInitializer;

public class AvfsMonitorPeriodTask extends PeriodTask {
    public AvfsMonitorPeriodTask(String taskName) {
        super(taskName);
    }

    /**
     * Read together with getInterval: the unit is days and the count is 7, giving one week.
     */
    @Override
    public TimeUnit getTimeUnit() {
        return TimeUnit.DAYS;
    }

    @Override
    public long getInterval() {
        return 7;
    }

    @Override
    public void run(Context context, Map<String, Object> ext) {
        // Only the context is passed; the ext map is not forwarded to the component.
        ReflectiveInitializer.initComponent("com.taobao.alivfssdk.monitor.InitAVFSMonitorService", context);
    }
}
