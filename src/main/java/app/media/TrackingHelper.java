/*
 * Forwards analytics events and properties to the MonitorAdapter that AdapterHub supplies,
 * fetching it again on every call. Each method passes its arguments through unchanged, with no
 * null or empty checks of its own, and does nothing when no adapter is available. As in the other
 * helpers, a set $ipChange field takes over each call through ipc$dispatch.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.datasdk.protocol.adapter.optional.MonitorAdapter;

import java.util.Map;

public class TrackingHelper {
    public static transient volatile IpChange $ipChange;

    public static void trackEvent(String pageName, String eventId, String arg1, String arg2, String arg3) {
        MonitorAdapter monitorAdapter;
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{pageName, eventId, arg1, arg2, arg3});
            return;
        }
        // The assignment inside the condition fetches the adapter once and keeps it for this call;
        // a null adapter turns the whole event into a silent no-op.
        if ((monitorAdapter = AdapterHub.getMonitorAdapter()) != null) {
            monitorAdapter.trackEvent(pageName, eventId, arg1, arg2, arg3);
        }
    }

    public static void trackEventWithArg(String pageName, String eventId, String arg1, String arg2) {
        MonitorAdapter monitorAdapter;
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{pageName, eventId, arg1, arg2});
            return;
        }
        if ((monitorAdapter = AdapterHub.getMonitorAdapter()) != null) {
            monitorAdapter.trackEventWithArg(pageName, eventId, arg1, arg2);
        }
    }

    public static void trackEventMap(Map<String, String> eventMap) {
        MonitorAdapter monitorAdapter;
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/util/Map;)V", new Object[]{eventMap});
            return;
        }
        if ((monitorAdapter = AdapterHub.getMonitorAdapter()) != null) {
            // The map reference is passed as is, so the adapter gets the caller's own map,
            // including a null one.
            monitorAdapter.trackEventMap(eventMap);
        }
    }

    public static void trackProperty(String key, String value) {
        MonitorAdapter monitorAdapter;
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{key, value});
            return;
        }
        if ((monitorAdapter = AdapterHub.getMonitorAdapter()) != null) {
            monitorAdapter.trackProperty(key, value);
        }
    }

    public static void trackNumericEvent(String pageName, String eventId, String value, double duration) {
        MonitorAdapter monitorAdapter;
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The double is boxed as a Double because the dispatch array holds only objects; the
            // direct path below passes the primitive unchanged.
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;D)V", new Object[]{pageName, eventId, value, new Double(duration)});
            return;
        }
        if ((monitorAdapter = AdapterHub.getMonitorAdapter()) != null) {
            monitorAdapter.trackNumericEvent(pageName, eventId, value, duration);
        }
    }
}
