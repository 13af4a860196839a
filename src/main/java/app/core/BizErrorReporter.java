/*
 * Sends app errors to an external business-error reporter. doReport builds a report object at once
 * from the given code, throwable, find code and log text, marked with AggregationType.STACK.
 * doReportLazy instead runs a callable to produce the detail text, logs it, and reports it marked
 * with AggregationType.CONTENT. Both tag the report "TAOPAI_ERROR", attach the current thread and
 * pass it to the reporter obtained at construction.
 */
package app.core;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.alibaba.ha.bizerrorreporter.module.AggregationType;

import java.util.concurrent.Callable;

public final class BizErrorReporter extends ErrorReporter3 {
    private final com.alibaba.ha.bizerrorreporter.c bizReporter;

    /**
     * Any Throwable raised while getting the reporter escapes the constructor;
     * ErrorReporterFactory.createReporter catches it and hands out a NoopErrorReporter instead.
     */
    public BizErrorReporter() {
        bizReporter = com.alibaba.ha.bizerrorreporter.c.a();
    }

    @Override
    public void doReport(int code, @NonNull Throwable e, @Nullable String findCode, @Nullable String logContent) throws Throwable {
        final com.alibaba.ha.bizerrorreporter.module.a errorInfo = new com.alibaba.ha.bizerrorreporter.module.a();
        errorInfo.b = AggregationType.STACK;
        errorInfo.a = "TAOPAI_ERROR";
        errorInfo.d = findCode;
        // Concatenation turns the int into its decimal text, so 404 becomes "404".
        errorInfo.c = "" + code;
        errorInfo.j = logContent;
        errorInfo.l = Thread.currentThread();
        errorInfo.k = e;
        errorInfo.f = null;
        Context context = com.alibaba.motu.tbrest.b.a().a;
        bizReporter.a(context, errorInfo);
    }

    @Override
    public void doReportLazy(@NonNull String Content, @Nullable String type, @NonNull Callable<String> callable) {
        // Swallowing everything here keeps lazy reporting from throwing into the caller, including
        // failures of the reporter call itself.
        try {
            reportLazyDetail(Content, type, callable);
        } catch (Throwable ignored) {
        }
    }

    private void reportLazyDetail(@NonNull String reason, String errorCode, Callable<String> callable) throws Throwable {
        String string = "ERROR_DETAIL_GEN";
        Throwable e = null;
        try {
            // If the callable throws, the text stays "ERROR_DETAIL_GEN" and the thrown error
            // becomes the report's throwable; on success no throwable is attached.
            string = callable.call();
        } catch (Throwable e2) {
            e = e2;
        }
        LogUtils2.logError("TRACKER", string, e);
        com.alibaba.ha.bizerrorreporter.module.a errorInfo = new com.alibaba.ha.bizerrorreporter.module.a();
        errorInfo.b = AggregationType.CONTENT;
        errorInfo.a = "TAOPAI_ERROR";
        errorInfo.d = reason;
        errorInfo.c = errorCode;
        errorInfo.j = string;
        errorInfo.l = Thread.currentThread();
        errorInfo.k = e;
        Context context = com.alibaba.motu.tbrest.b.a().a;
        bizReporter.a(context, errorInfo);
    }
}
