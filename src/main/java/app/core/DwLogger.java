/*
 * Routes error, info and debug messages either to logcat with a caller-location prefix or to TLog.
 * When the app is debuggable, each public method first captures its caller's file, method and line
 * into static fields. buildMessage then reads those fields to prefix the text, so
 * captureCallerInfo has to run before buildMessage. Otherwise the message goes to AdapterForTLog
 * unchanged. In both paths a null tag falls back to TAG.
 */
package app.core;

import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.tlog.adapter.AdapterForTLog;

public class DwLogger {
    /**
     * These three fields hold the caller location. captureCallerInfo writes them and buildMessage
     * reads them, and each debuggable-path call overwrites them.
     */
    private static String fileName = "";
    private static int lineNumber;
    private static String methodName = "";
    public static transient volatile IpChange $ipChange;
    public static final String TAG = "TBDWInstance";

    public static boolean isDebugEnabled() {
        IpChange ipChange = $ipChange;
        // This defers to AppEnvironment2.isDebuggable. Once that returns false, every later call
        // on this class goes to TLog.
        return ipChange != null ? ((Boolean) ipChange.ipc$dispatch("a.()Z", new Object[0])).booleanValue() : AppEnvironment2.isDebuggable();
    }

    private static String buildMessage(String s) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{s});
        }
        StringBuffer sb = new StringBuffer();
        return sb.append("[").append(fileName).append("-").append(methodName).append(":").append(lineNumber).append("]").append(s).toString();
    }

    // Element 1 of the stack trace is the caller of the public logging method.
    private static void captureCallerInfo(StackTraceElement[] stackTrace) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.([Ljava/lang/StackTraceElement;)V", new Object[]{stackTrace});
        } else if (stackTrace != null && stackTrace.length > 1) {
            fileName = stackTrace[1].getFileName();
            methodName = stackTrace[1].getMethodName();
            lineNumber = stackTrace[1].getLineNumber();
        }
    }

    public static void error(String tag, String message) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{tag, message});
        } else if (isDebugEnabled()) {
            // The Throwable is created directly in the public method. Moving this capture into
            // another helper changes the frame depth that index 1 relies on.
            captureCallerInfo(new Throwable().getStackTrace());
            Log.e(tag == null ? TAG : tag, buildMessage(message));
        } else {
            AdapterForTLog.loge(tag == null ? TAG : tag, message);
        }
    }

    public static void info(String tag, String message) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{tag, message});
        } else if (isDebugEnabled()) {
            // This uses the same capture as error, so the index-1 frame is this method's caller.
            captureCallerInfo(new Throwable().getStackTrace());
            Log.i(tag == null ? TAG : tag, buildMessage(message));
        } else {
            AdapterForTLog.logi(tag == null ? TAG : tag, message);
        }
    }

    public static void debug(String tag, String message) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("c.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{tag, message});
        } else if (isDebugEnabled()) {
            // This is the same capture again; index 1 is the caller of debug.
            captureCallerInfo(new Throwable().getStackTrace());
            Log.d(tag == null ? TAG : tag, buildMessage(message));
        } else {
            AdapterForTLog.logd(tag == null ? TAG : tag, message);
        }
    }
}
