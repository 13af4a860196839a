package app.media;

import java.util.Map;

/**
 * One full-link trace step as the monitor's filters see it (MessageFilterChain picks a filter by
 * its trace type; PrintFlagFilter reads the messages under "infos" in its extras).
 */
public class FilterParam {
    private final String sessionId;
    private final int typeId;
    private final String userId;
    private final String traceId;
    private final String serverId;
    private final String type;
    private final String subType;
    private final String name;
    private final String parentName;
    private final String code;
    private final int direction;
    private final String sdkVersion;
    private final String deviceId;
    private final String appKey;
    private final String appVersion;
    private final long time;
    private final Map<String, Object> extras;
    private final Map<String, Object> tileExtras;
    private boolean processed;

    public FilterParam(String sessionId, int typeId, String userId, String traceId, String serverId, String type,
            String subType, String name, String parentName, String code, int direction, String sdkVersion,
            String deviceId, String appKey, String appVersion, long time, Map<String, Object> extras,
            Map<String, Object> tileExtras) {
        this.sessionId = sessionId;
        this.typeId = typeId;
        this.userId = userId;
        this.traceId = traceId;
        this.serverId = serverId;
        this.type = type;
        this.subType = subType;
        this.name = name;
        this.parentName = parentName;
        this.code = code;
        this.direction = direction;
        this.sdkVersion = sdkVersion;
        this.deviceId = deviceId;
        this.appKey = appKey;
        this.appVersion = appVersion;
        this.time = time;
        this.extras = extras;
        this.tileExtras = tileExtras;
    }

    public String getUserId() {
        return userId;
    }

    /** The trace type ("1", "5", "100"...), the key MessageFilterChain picks its filter by. */
    public String getType() {
        return type;
    }

    /** The step's name; a name starting with "_" passes the filters. */
    public String getName() {
        return name;
    }

    public Map<String, Object> getExtras() {
        return extras;
    }

    public boolean isProcessed() {
        return processed;
    }

    public void setProcessed(boolean processed) {
        this.processed = processed;
    }
}
