package com.taobao.message.kit.util;

/**
 * The message kit's log lines that are kept for remote debugging; they go to the kit's log.
 */
public class RemoteLog {

    public static void d(String tag, String msg) {
        MessageLog.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        MessageLog.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        MessageLog.e(tag, msg);
    }
}
