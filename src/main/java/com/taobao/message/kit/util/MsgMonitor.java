package com.taobao.message.kit.util;

import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.provider.MonitorProvider;

import java.util.List;
import java.util.Map;

/**
 * Static access to the monitor that ConfigManager holds; nothing is sent while none is set.
 */
public class MsgMonitor {
    public static void register(String module, String monitorPoint, List<String> dimensionSet, List<String> measureSet) {
        MonitorProvider monitor = ConfigManager.getInstance().getMonitorAdapter();
        if (monitor != null) {
            monitor.register(module, monitorPoint, dimensionSet, measureSet);
        }
    }

    public static void commitFail(String module, String monitorPoint, String dimensionValues, String errorCode, String errorMsg) {
        MonitorProvider monitor = ConfigManager.getInstance().getMonitorAdapter();
        if (monitor != null) {
            monitor.commitFail(module, monitorPoint, dimensionValues, errorCode, errorMsg);
        }
    }

    public static void commitFail(String module, String monitorPoint, String errorCode, String errorMsg) {
        MonitorProvider monitor = ConfigManager.getInstance().getMonitorAdapter();
        if (monitor != null) {
            monitor.commitFail(module, monitorPoint, errorCode, errorMsg);
        }
    }

    public static void commitStat(String module, String monitorPoint, Map<String, String> dimensions, Map<String, Double> measures) {
        MonitorProvider monitor = ConfigManager.getInstance().getMonitorAdapter();
        if (monitor != null) {
            monitor.commitStat(module, monitorPoint, dimensions, measures);
        }
    }

    public static void commitSuccess(String module, String monitorPoint) {
        MonitorProvider monitor = ConfigManager.getInstance().getMonitorAdapter();
        if (monitor != null) {
            monitor.commitSuccess(module, monitorPoint);
        }
    }

    public static void commitCount(String module, String monitorPoint, double value) {
        MonitorProvider monitor = ConfigManager.getInstance().getMonitorAdapter();
        if (monitor != null) {
            monitor.commitCount(module, monitorPoint, value);
        }
    }

    public static void commitSuccess(String module, String monitorPoint, String dimensionValues) {
        MonitorProvider monitor = ConfigManager.getInstance().getMonitorAdapter();
        if (monitor != null) {
            monitor.commitSuccess(module, monitorPoint, dimensionValues);
        }
    }

    public static void commitCount(String module, String monitorPoint, String key, double value) {
        MonitorProvider monitor = ConfigManager.getInstance().getMonitorAdapter();
        if (monitor != null) {
            monitor.commitCount(module, monitorPoint, key, value);
        }
    }
}
