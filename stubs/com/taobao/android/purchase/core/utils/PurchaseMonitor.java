// Stand-in for the purchase kit's monitor (com.taobao.android.purchase.core.utils.PurchaseMonitor): reports each order request's success or failure, with the page's biz codes and the trace id, to the app monitor.
package com.taobao.android.purchase.core.utils;

import android.text.TextUtils;

import java.util.List;

import app.core.AlarmReporter;

public class PurchaseMonitor {

    public static final String MODULE = "Page_Purchase";

    /** The page's biz codes, comma-joined. */
    public static String joinBizCodes(List<String> bizCodes) {
        return bizCodes == null ? "" : TextUtils.join(",", bizCodes);
    }

    public static void commitBuildSuccess(String bizCodes, String traceId) {
        AlarmReporter.commitSuccessWithData(MODULE, "build", bizCodes + "|" + traceId);
    }

    public static void commitBuildError(String code, String msg, String traceId) {
        AlarmReporter.commitFailureWithData(MODULE, "build", traceId, code, msg);
    }

    public static void reportLinkageSuccess(String bizCodes, String traceId) {
        AlarmReporter.commitSuccessWithData(MODULE, "adjust", bizCodes + "|" + traceId);
    }

    public static void reportLinkageFail(String bizCodes, String code, String msg, String traceId) {
        AlarmReporter.commitFailureWithData(MODULE, "adjust", bizCodes + "|" + traceId, code, msg);
    }

    public static void commitCreateOrderSuccess(String bizCodes, String traceId) {
        AlarmReporter.commitSuccessWithData(MODULE, "create", bizCodes + "|" + traceId);
    }

    public static void commitCreateOrderError(String bizCodes, String code, String msg, String traceId) {
        AlarmReporter.commitFailureWithData(MODULE, "create", bizCodes + "|" + traceId, code, msg);
    }
}
