// Stand-in for the error reporting SDK's reporter (com.alibaba.ha.bizerrorreporter.ErrorReporter): writes each error record to the log instead of a server, and keeps the last one.
package com.alibaba.ha.bizerrorreporter;

import android.content.Context;
import android.util.Log;

import com.alibaba.ha.bizerrorreporter.module.ErrorInfo;

public class ErrorReporter {
    private static final ErrorReporter INSTANCE = new ErrorReporter();

    private ErrorInfo lastReported;

    public static ErrorReporter getInstance() {
        return INSTANCE;
    }

    public void report(Context context, ErrorInfo info) {
        lastReported = info;
        Log.e("ErrorReporter", info.bizName + " " + info.tag + " " + info.category + " page=" + info.pageName);
    }

    public ErrorInfo getLastReported() {
        return lastReported;
    }
}
