/*
 * Logging helpers for this package: error writes to Android's log at error level under the fixed
 * tag "wopcsdk", with the caller's tag prefixed to the message.
 */
package app.core;

import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 日志工具，错误日志通过 Android Log 输出
 */
public class WopcLogger {
    public static transient volatile IpChange $ipChange;

    public static final String WOPC_TAG = "wopcsdk";

    public static void debug(String tag, String msg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{tag, msg});
        } else {
            // 仅拼接消息，不输出日志
            String line = tag + " " + msg;
        }
    }

    public static void error(String tag, String msg, Throwable throwable) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Throwable;)V", new Object[]{tag, msg, throwable});
        } else {
            // The caller's tag goes into the message, not the log tag, so filtering by tag needs
            // "wopcsdk"; e.g. error("A", "b", t) logs "A b" with t's stack trace.
            Log.e(WOPC_TAG, tag + " " + msg, throwable);
        }
    }
}
