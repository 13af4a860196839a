package app.media;

import java.util.HashMap;
import java.util.Map;

/**
 * A monitored error as ErrorColorFilter and MonitorFilter judge it: sampled by its trace id,
 * dropped when "code-module-road-errorCode" (or a shorter form) is in the filter strategy.
 */
public class MonitorErrorEvent implements LogEntry {
    private final String traceId;
    private final int code;
    private final String moduleName;
    private final String roadName;
    private final Map<String, Object> extras;

    public MonitorErrorEvent(String traceId, int code, String moduleName, String roadName, Map<String, Object> extras) {
        this.traceId = traceId;
        this.code = code;
        this.moduleName = moduleName;
        this.roadName = roadName;
        this.extras = extras;
    }

    public String getTraceId() {
        return traceId;
    }

    public int getCode() {
        return code;
    }

    public String getModuleName() {
        return moduleName;
    }

    public String getRoadName() {
        return roadName;
    }

    /** errorCode, errorMsg, traceId and the caller's own keys. */
    public Map<String, Object> getExtras() {
        return extras;
    }

    /**
     * The event as the contents of one log line: its trace, code, module and road, then its extras.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("traceId", traceId);
        map.put("code", code);
        map.put("moduleName", moduleName);
        map.put("roadName", roadName);
        if (extras != null) {
            map.putAll(extras);
        }
        return map;
    }

    public Map<String, Object> getContent() {
        return toMap();
    }
}
