/*
 * Period task with an empty run body that reports a period of one day: getInterval supplies the
 * count and getTimeUnit supplies the unit.
 */
package com.taobao.android.launcher.biz.launcher;

import android.content.Context;

import com.taobao.android.launcher.biz.task.PeriodTask;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public class DailyPeriodLaunchTask extends PeriodTask {

    public DailyPeriodLaunchTask(String identifier) {
        super(identifier);
    }

    @Override
    public void run(Context context, Map<String, Object> args) {

    }

    @Override
    public long getInterval() {
        // Count of units, read together with DAYS from getTimeUnit: 1 × DAYS.
        return 1;
    }

    @Override
    public TimeUnit getTimeUnit() {
        return TimeUnit.DAYS;
    }
}
