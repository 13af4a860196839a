package com.taobao.message.kit.util;

import com.taobao.message.kit.threadpool.BaseRunnable;
import com.taobao.message.kit.threadpool.Coordinator;

import java.util.List;
import java.util.Map;

/**
 * Monitor points registered and committed through MsgMonitor (the ConfigManager's monitor);
 * doAsync runs monitoring work off the calling thread, on the message SDK's background pool.
 */
public class MsgAsyncMonitor {

    public static void register(String module, String monitorPoint, List<String> dimensionSet, List<String> measureSet) {
        MsgMonitor.register(module, monitorPoint, dimensionSet, measureSet);
    }

    public static void commitSuccess(String module, String monitorPoint) {
        MsgMonitor.commitSuccess(module, monitorPoint);
    }

    public static void commitSuccess(String module, String monitorPoint, String arg) {
        MsgMonitor.commitSuccess(module, monitorPoint, arg);
    }

    public static void commitFail(String module, String monitorPoint, String errorCode, String errorMsg) {
        MsgMonitor.commitFail(module, monitorPoint, errorCode, errorMsg);
    }

    public static void commitStat(String module, String monitorPoint, Map<String, String> dimensions, Map<String, Double> measures) {
        MsgMonitor.commitStat(module, monitorPoint, dimensions, measures);
    }

    public static void doAsync(BaseRunnable runnable) {
        Coordinator.doBackGroundTask(runnable);
    }
}
