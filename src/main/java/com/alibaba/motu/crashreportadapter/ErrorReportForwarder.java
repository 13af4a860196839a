/*
 * Forwards sampled ErrorReport models to ErrorReporter. The business id comes from businessType,
 * or else businessTypeName. AdapterSampler decides whether the id is sampled. A sampled report is
 * copied field by field into an ErrorInfo together with its serialized form and aggregation type.
 */
package com.alibaba.motu.crashreportadapter;

import android.content.Context;
import android.util.Log;

import com.alibaba.ha.bizerrorreporter.ErrorReporter;
import com.alibaba.ha.bizerrorreporter.module.AggregationType;
import com.alibaba.ha.bizerrorreporter.module.ErrorInfo;
import com.alibaba.motu.crashreportadapter.module.ErrorModel;

import app.core.ErrorReportSerializer;

/**
 * 负责原始 {@link ErrorReport} 的采样转发
 */
public class ErrorReportForwarder {

    /**
     * 只处理 {@link ErrorReport} 类型的模型
     */
    public void report(Context context, ErrorModel model) {
        // Exceptions from reportError, such as a null aggregationType, are only logged on this
        // path. Calling reportError directly lets them propagate.
        try {
            if (model != null && model instanceof ErrorReport) {
                reportError(context, (ErrorReport) model);

            }
        } catch (Exception e) {
            Log.e("MotuCrashAdapter", "adapter err", e);
        }
    }

    /**
     * 采样命中后转换为 {@link ErrorInfo} 并上报
     */
    public void reportError(Context context, ErrorReport errorReport) {
        String bizId = null;
        if (errorReport.businessType != null) {
            bizId = errorReport.businessType.toString();
        }
        // businessTypeName is used only when businessType is null.
        if (bizId == null) {
            bizId = errorReport.businessTypeName;
        }
        // A report with neither id is dropped without sampling.
        if (bizId != null) {
            boolean sampled = AdapterSampler.getInstance().isSampled(context, bizId);
            if (sampled) {
                ErrorInfo errorInfo = new ErrorInfo();
                // The aggregation type is mapped by constant name, so both enums need matching
                // names; otherwise valueOf throws IllegalArgumentException.
                errorInfo.aggregationType = AggregationType.valueOf(errorReport.aggregationType.name());
                errorInfo.serializedReport = ErrorReportSerializer.serialize(errorReport);
                errorInfo.bizVersion = errorReport.bizVersion;
                errorInfo.bizName = errorReport.bizName;
                errorInfo.stack = errorReport.stack;
                errorInfo.pageName = errorReport.pageName;
                errorInfo.thread = errorReport.thread;
                errorInfo.throwable = errorReport.throwable;
                errorInfo.tag = errorReport.tag;
                errorInfo.subTag = errorReport.subTag;
                errorInfo.category = errorReport.category;
                errorInfo.extras = errorReport.extras;
                ErrorReporter.getInstance().report(context, errorInfo);
            }
        }
    }

}
