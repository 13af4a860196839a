// Stand-in for com.taobao.message.monitor.MonitorGuardian4IM: the IM SDK's guardian on the message kit's monitor, which turns the SDK's monitor points into the kit's records
package com.taobao.message.monitor;

import com.taobao.tao.messagekit.base.monitor.IMonitorInfo;

import java.util.HashMap;
import java.util.Map;

public class MonitorGuardian4IM {

    /**
     * One monitor point of the IM SDK: its type and its values.
     */
    public static class IMMonitorInfo implements IMonitorInfo {
        public final int type;
        public final Map<String, Object> values;

        IMMonitorInfo(int type, Map<String, Object> values) {
            this.type = type;
            this.values = values;
        }

        @Override
        public String toString() {
            return "IMMonitorInfo{type=" + type + ", values=" + values + "}";
        }
    }

    /**
     * The kit's record of a monitor point, or null when there are no values to record.
     */
    public static IMonitorInfo map2Info(int type, Map<String, Object> map) {
        if (map == null || map.isEmpty()) {
            return null;
        }
        return new IMMonitorInfo(type, new HashMap<>(map));
    }
}
