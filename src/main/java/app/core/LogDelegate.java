/*
 * A static hand-off point for log messages: setLogger installs one process-wide Logger5, and log
 * forwards each message and its arguments to it unchanged.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 日志代理类
 */
public class LogDelegate {
    public static transient volatile IpChange $ipChange;

    private static Logger5 logger;

    public static void log(String message, Object... args) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;[Ljava/lang/Object;)V", new Object[]{message, args});
        } else if (logger != null) {
            logger.log(message, args);
        }
    }

    public static void setLogger(Logger5 logger) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ltb/cvm;)V", new Object[]{logger});
        } else {
            LogDelegate.logger = logger;
        }
    }
}
