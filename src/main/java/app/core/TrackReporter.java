package app.core;

import com.taobao.android.detail.datasdk.protocol.adapter.optional.AppMonitor;

import java.util.Map;

/**
 * 通过已注册的监控适配器上报数据,未注册时不做任何处理
 */
public class TrackReporter {

    public static void reportEventFull(String spm, String eventID, String key, String value, String content) {
        // The adapter is fetched on every call rather than cached, so a later registration takes
        // effect. While none is registered, the report is dropped.
        AppMonitor monitor = AdapterRegistry.getPluginAdapter();
        if (monitor != null) {
            monitor.reportEventFull(spm, eventID, key, value, content);
        }
    }

    public static void reportEvent(String spm, String key, String value, String content) {
        AppMonitor monitor = AdapterRegistry.getPluginAdapter();
        if (monitor != null) {
            monitor.reportEvent(spm, key, value, content);
        }
    }

    /**
     * The map is passed through unchecked, so a null map reaches the adapter.
     */
    public static void reportEventMap(Map<String, String> map) {
        AppMonitor monitor = AdapterRegistry.getPluginAdapter();
        if (monitor != null) {
            monitor.reportEventMap(map);
        }
    }

    public static void reportValue(String spm, String value) {
        AppMonitor monitor = AdapterRegistry.getPluginAdapter();
        if (monitor != null) {
            monitor.reportValue(spm, value);
        }
    }

    public static void reportMetric(String businessCode, String spm, String promptType, double value) {
        AppMonitor monitor = AdapterRegistry.getPluginAdapter();
        if (monitor != null) {
            monitor.reportMetric(businessCode, spm, promptType, value);
        }
    }
}
