package com.taobao.android.detail.sdk.utils;

import android.text.TextUtils;
import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.tlog.adapter.AdapterForTLog;

public class DetailLog {
    public static transient volatile IpChange $ipChange;

    /**
     * Drops the message when the tag or message is empty. Tags get the "detail." prefix, so "sku"
     * logs as "detail.sku".
     */
    public static void logDebug(String str, String str2) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{str, str2});
        } else if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(str2)) {
            AdapterForTLog.logd("detail." + str, str2);
        }
    }

    public static void logError(String str, String str2) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{str, str2});
        } else if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(str2)) {
            AdapterForTLog.loge("detail." + str, str2);
        }
    }

    /**
     * Also passes the error to ErrorReporter with the unprefixed tag. Nothing is logged or
     * reported when the tag or message is empty.
     */
    public static void logErrorWithStack(String str, String str2, Throwable th) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Throwable;)V", new Object[]{str, str2, th});
        } else if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(str2)) {
            AdapterForTLog.loge("detail." + str, str2 + ":" + Log.getStackTraceString(th));
            ErrorReporter.report(str, str2, th);
        }
    }
}
