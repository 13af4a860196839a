/*
 * Sends BehaviX failure records to Umbrella stability tracking. Each record goes under module
 * "dataProcess", version "1.0" and the "BehaviX" tag. reportFailure and reportWriteError use the
 * fixed point "behavix_error", while reportException and commitFailure take the point from the
 * caller; reportWriteError passes its work on to reportFailure.
 */
package app.media;

import android.text.TextUtils;

import com.alibaba.android.umbrella.trace.UmbrellaTracker;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.tao.log.TLog;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports BehaviX failures and exceptions to Umbrella.
 */
public class BehaviXMonitor {
    public static transient volatile IpChange $ipChange;

    public static final String TAG = "BehaviXMonitor";

    /**
     * Writes actionType and actionName into the caller's map when one is given, so that map is
     * changed; a null map is replaced by a new one.
     */
    public static void reportFailure(String bizCode, String actionType, String actionName, Map<String, String> args, String errorCode, String errorMsg) {
        if (args == null) {
            args = new HashMap<String, String>();
        }
        args.put("actionType", actionType);
        args.put("actionName", actionName);
        UmbrellaTracker.commitFailureStability("dataProcess", "behavix_error", "1.0", "BehaviX", bizCode, args, errorCode, errorMsg);
    }

    /**
     * The errorMsg arg is the message plus "____" plus the top stack frame, e.g.
     * "boom____Foo.bar(Foo.java:10)". With RuntimeSwitch enabled the exception is rethrown after
     * reporting, so callers must expect a throw.
     */
    public static void reportException(String monitorPoint, String bizCode, Map<String, String> args, Throwable e) {
        if (args == null) {
            args = new HashMap<String, String>();
        }
        TLog.loge("behavix_track", TAG, e);
        StackTraceElement[] stackTrace = e.getStackTrace();
        String stackTraceMsg = "";
        if (stackTrace != null && stackTrace.length > 0) {
            stackTraceMsg = stackTrace[0].toString();
        }
        args.put("errorMsg",e.getMessage() + "____" + stackTraceMsg);
        UmbrellaTracker.commitFailureStability("dataProcess", monitorPoint, "1.0", "BehaviX", bizCode, args, "exception", e.getClass().getSimpleName());
        if (RuntimeSwitch.isEnabled()) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    /**
     * A missing or empty "error" entry becomes "save_error", used as both the errorMsg arg and the
     * message; the entry must be a String or the cast fails.
     */
    public static void reportWriteError(String bizCode, String actionType, String actionName, Map<String, Object> resultMap) {
        if (resultMap == null) {
            return;
        }
        String result = (String) resultMap.get("error");
        Map<String, String> args = new HashMap<String, String>();
        if (TextUtils.isEmpty(result)) {
            result = "save_error";
        }
        args.put("errorMsg", result);
        BehaviXMonitor.reportFailure(bizCode, actionType, actionName, args, "write_database_error", result);
    }

    public static void commitFailure(String monitorPointSeq, String bizCode, Map<String, String> args, String errorCode, String errorMsg) {
        UmbrellaTracker.commitFailureStability("dataProcess", monitorPointSeq, "1.0", "BehaviX", bizCode, args, errorCode, errorMsg);
    }
}
