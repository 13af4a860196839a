/*
 * Sends debug and error messages to TLog through AdapterForTLog, prefixing each tag with
 * "detail.", so tag "sku" is logged as "detail.sku". Each method silently drops the message when
 * the tag or the message is null or empty. logErrorWithStack also appends the throwable's stack
 * trace to the logged text and passes the original tag, message and throwable on to
 * ErrorReporter.report.
 */
package com.taobao.android.detail.sdk.utils;

import android.text.TextUtils;
import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.tlog.adapter.AdapterForTLog;

public class DetailLog {
    public static transient volatile IpChange $ipChange;

    public static void logDebug(String tag, String message) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{tag, message});
        } else if (!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(message)) {
            AdapterForTLog.logd("detail." + tag, message);
        }
    }

    public static void logError(String tag, String message) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{tag, message});
        } else if (!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(message)) {
            AdapterForTLog.loge("detail." + tag, message);
        }
    }

    public static void logErrorWithStack(String tag, String message, Throwable th) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Throwable;)V", new Object[]{tag, message, th});
        } else if (!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(message)) {
            // Log.getStackTraceString returns an empty string for a null throwable, so the logged
            // text then ends in ":".
            AdapterForTLog.loge("detail." + tag, message + ":" + Log.getStackTraceString(th));
            // Reporting sits inside the same empty checks, so an empty tag or message skips both
            // the log line and the report.
            ErrorReporter.report(tag, message, th);
        }
    }
}
