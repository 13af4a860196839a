/*
 * Global static readiness flags set from outside; isFullyReady needs both ready and online.
 */
package com.taobao.wireless.trade.mcart.sdk.utils;

/**
 * 该类定义状态标志，比如是否准备好
 */
public class TradeFlags {

    public static boolean ready = false;
    public static boolean online = false;

    public static void setReady(boolean ready) {
        TradeFlags.ready = ready;
    }

    public static void setOnline(boolean onlineStatus) {
        online = onlineStatus;
    }

    /**
     * Both flags start false, so this stays false until both setters have been given true.
     */
    public static boolean isFullyReady() {
        return ready && online;
    }
}
