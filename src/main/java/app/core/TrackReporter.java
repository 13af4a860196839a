/*
 * Forwards monitoring data to the monitor adapter fetched from AdapterHub on each call: string
 * events in three shapes, a single property value, and a numeric metric. Every method is a no-op
 * when no monitor adapter is registered, so callers need no null checks of their own.
 */
package app.core;

import app.media.AdapterHub;

import com.taobao.android.detail.datasdk.protocol.adapter.optional.MonitorAdapter;

import java.util.Map;

/**
 * 通过已注册的监控适配器上报数据,未注册时不做任何处理
 */
public class TrackReporter {

    public static void reportEventFull(String spm, String eventID, String key, String value, String content) {
        MonitorAdapter monitor = AdapterHub.getMonitorAdapter();
        if (monitor != null) {
            monitor.trackEvent(spm, eventID, key, value, content);
        }
    }

    /**
     * Unlike reportEventFull, this passes no event ID and uses the adapter's argument-based track
     * method instead.
     */
    public static void reportEvent(String spm, String key, String value, String content) {
        MonitorAdapter monitor = AdapterHub.getMonitorAdapter();
        if (monitor != null) {
            monitor.trackEventWithArg(spm, key, value, content);
        }
    }

    public static void reportEventMap(Map<String, String> map) {
        MonitorAdapter monitor = AdapterHub.getMonitorAdapter();
        if (monitor != null) {
            monitor.trackEventMap(map);
        }
    }

    public static void reportValue(String spm, String value) {
        MonitorAdapter monitor = AdapterHub.getMonitorAdapter();
        if (monitor != null) {
            monitor.trackProperty(spm, value);
        }
    }

    /**
     * The double value is handed to the adapter as is, tagged by business code, spm and prompt
     * type.
     */
    public static void reportMetric(String businessCode, String spm, String promptType, double value) {
        MonitorAdapter monitor = AdapterHub.getMonitorAdapter();
        if (monitor != null) {
            monitor.trackNumericEvent(businessCode, spm, promptType, value);
        }
    }
}
