/*
 * Turns a slow-task measurement into a record and passes it on together with the application
 * context from Global. report builds the record through stage2BizError and sends it only when
 * Global.init has supplied a context, and otherwise the measurement is dropped.
 */
package com.taobao.android.task;

import android.content.Context;

import com.alibaba.ha.bizerrorreporter.e;
import com.alibaba.ha.bizerrorreporter.module.AggregationType;
import com.alibaba.ha.bizerrorreporter.module.a;

public class TimeoutReporter {

    public static void report(String taskName, long elapsedTime, String taskType) {
        a bizError = stage2BizError(taskName, elapsedTime, taskType);
        Context context = Global.getContext();
        if (context != null) {
            e.a().a(context, bizError);
        }
    }

    private static a stage2BizError(String runnableName, long elapsedTime, String taskType) {
        // The task name, task type and duration text are the only values that vary per call, and
        // every other field is a constant.
        a bizError = new a();
        bizError.b = AggregationType.CONTENT;
        bizError.a = "SKI_COORDINATOR";
        bizError.d = runnableName;
        bizError.c = "";
        bizError.j = "";
        bizError.l = null;
        bizError.e = "1.0.0";
        bizError.f = taskType;
        // Elapsed milliseconds become text, so 4200 gives "Duration:4200;".
        bizError.g = "Duration:" + elapsedTime + ";";
        bizError.h = "";
        return bizError;
    }
}
