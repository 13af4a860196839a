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
    private final Context context;
    private final com.alibaba.motu.crashreportadapter.e reporter;

    /**
     * The context is held for the reporter's whole lifetime and passed with every report.
     */
    public DefaultErrorReporter(Context context) {
        this.context = context;
        this.reporter = new com.alibaba.motu.crashreportadapter.e();
    }

    @Override
    public void reportError(String bizVersion, Throwable e, Map<String, Object> extras) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/Throwable;Ljava/util/Map;)V", new Object[]{this, bizVersion, e, extras});
            return;
        }

        // A null throwable is dropped without a report. A null bizVersion or extras is passed on
        // as given.
        if (e == null) {
            return;
        }
        com.alibaba.motu.crashreportadapter.d errorReport = new com.alibaba.motu.crashreportadapter.d();
        errorReport.n = AggregationType.CONTENT;
        errorReport.l = BusinessType.IMAGE_ERROR;
        errorReport.b = bizVersion;
        errorReport.g = extras;
        errorReport.i = e;
        reporter.a(context, (com.alibaba.motu.crashreportadapter.module.a) errorReport);
    }
}
