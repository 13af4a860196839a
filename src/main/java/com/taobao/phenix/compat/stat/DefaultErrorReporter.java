/*
 * Turns a throwable into a crash-adapter ErrorReport marked as an image error aggregated by
 * content, and sends it through one forwarder together with the Context given at construction.
 * Calls with a null throwable produce no report, and a set $ipChange hook takes over the call
 * entirely.
 */
package com.taobao.phenix.compat.stat;

import android.content.Context;

import com.alibaba.motu.crashreportadapter.module.AggregationType;
import com.alibaba.motu.crashreportadapter.module.BusinessType;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.Map;

/**
 * default error reporter
 */

public class DefaultErrorReporter implements ErrorReporter {
    public transient static volatile IpChange $ipChange;
    /**
     * Kept for the reporter's whole lifetime and handed to the forwarder on every report.
     */
    private final Context context;
    // The crash adapter's forwarder and report were named by their short names e and d (fields
    // n, l, b, g, i), which are ErrorReportForwarder and ErrorReport.
    private final com.alibaba.motu.crashreportadapter.ErrorReportForwarder reporter;

    public DefaultErrorReporter(Context context) {
        this.context = context;
        this.reporter = new com.alibaba.motu.crashreportadapter.ErrorReportForwarder();
    }

    @Override
    public void reportError(String bizVersion, Throwable e, Map<String, Object> extras) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/Throwable;Ljava/util/Map;)V", new Object[]{this, bizVersion, e, extras});
            return;
        }

        // A report needs a throwable, so null ends the call silently; bizVersion and extras are
        // not checked and go into the report as given, null included.
        if (e == null) {
            return;
        }
        com.alibaba.motu.crashreportadapter.ErrorReport errorReport = new com.alibaba.motu.crashreportadapter.ErrorReport();
        errorReport.aggregationType = AggregationType.CONTENT;
        errorReport.businessType = BusinessType.IMAGE_ERROR;
        errorReport.bizVersion = bizVersion;
        errorReport.extras = extras;
        errorReport.throwable = e;
        reporter.report(context, errorReport);
    }
}
